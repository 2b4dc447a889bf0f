package app.cache

import app.codec.decode.decodeString
import app.logging.Logger2 as LogWriter
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A simple asynchronous task runner
 */
class TaskQueue private constructor() {
    var errorCallback: Runnable? = null
    var completeCallback: Runnable? = null

    private val tasks: LinkedList<Task> = LinkedList()
    private val running = AtomicBoolean(false)


    /**
     * Adds a [Task] to the backlog
     */
    fun enqueue(task: Task) {
        tasks.offer(task)
    }

    /**
     * Adds a synchronous task that will run on the next iteration
     *
     * @param taskFun A task to be run that does not suspend the coroutine. Returns `true` to
     * continue execution of all future tasks
     */
    fun TaskQueue.addSyncTask(taskFun: () -> Boolean): Task {
        val task = SyncTask(taskFun)
        enqueue(task)
        return task
    }

    /**
     * Adds an asynchronous, suspending task that will run on the next iteration
     *
     * @param taskFun A task to be run that resumes the given continuation with `true` to
     * continue execution of all future tasks
     */
    fun TaskQueue.addSuspendTask(taskFun: (Continuation<Boolean>) -> Unit): Task {
        val task = SuspendTask(taskFun)
        enqueue(task)
        return task
    }

    /**
     * Iteratively takes tasks and runs them until [tasks] is empty or a task returns `false`
     */
    suspend fun drain() {
        // prevent multiple runnables running at the same time,
        // only one should be running at any time
        if (!running.compareAndSet(false, true)) {
            return
        }

        var shouldContinue: Boolean
        var exception = false
        do {
            val task = try {
                tasks.poll()
            } catch (e: Exception) {
                exception = true
                break
            }
            shouldContinue = task?.run() == true
        } while (shouldContinue)
        running.set(false)
        if (exception) {
            errorCallback?.run()
        } else {
            completeCallback?.run()
        }
    }

    /**
     * A task able to be run on this queue
     */
    abstract class Task {
        abstract suspend fun run(): Boolean
    }

    private class SyncTask(private val taskFun: () -> Boolean) : Task() {
        override suspend fun run(): Boolean {
            return taskFun()
        }
    }

    private class SuspendTask(private val taskFun: (Continuation<Boolean>) -> Unit) : Task() {
        override suspend fun run(): Boolean {
            return suspendCoroutine {
                taskFun(OnceContinuation(it))
            }
        }
    }

    companion object Builder {
        @JvmStatic
        fun create(): TaskQueue {
            return TaskQueue()
        }

        fun build(scope: CoroutineScope, runImmediate: Boolean = true, builderFun: (TaskQueue) -> Unit): TaskQueue {
            val queue = create()

            builderFun(queue)

            // run immediately by default
            if (runImmediate) {
                scope.launch {
                    queue.drain()
                }
            }

            return queue
        }
    }

    // Continuation that only passes on the first resume and logs any further one
    class OnceContinuation(private val delegate: Continuation<Boolean>): Continuation<Boolean> {
        private val once = AtomicBoolean()

        override val context: CoroutineContext
            get() = delegate.context

        override fun resumeWith(result: Result<Boolean>) {
            if (once.compareAndSet(false, true)) {
                delegate.resumeWith(result)
            } else {
                LogWriter.logError(decodeString(byteArrayOf(), 40))
            }
        }
    }
}
