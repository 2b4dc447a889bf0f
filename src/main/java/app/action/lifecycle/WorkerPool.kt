/*
 * Runs suspend tasks on a fixed set of coroutine workers that all read from one bounded channel
 * made by start. sendJob raises epoch before each send, and each worker raises processedCount
 * after each task. Once reset has locked the gate, whichever check sees processedCount equal to
 * epoch closes the channel. start and close are synchronized, so the channel field is set and
 * cleared under one lock. Tasks sent before start or after close are logged and dropped.
 */
package app.action.lifecycle

import app.bootstrap.service.AppDispatchers
import app.codec.decode.decodeString
import app.events.tasks.core.SpinLock
import app.events.tasks.core.SuspendTask
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class WorkerPool(private val name: String, private val workerCount: Int) {

    private var channel: Channel<SuspendTask>? = null
    private val supervisorJob = SupervisorJob()
    val scope = CoroutineScope(AppDispatchers.ioDispatcher+supervisorJob)
    private val logger = Settings2.getLogger(NativeStringDecryptor.decrypt(byteArrayOf(), 247))

    /**
     * Counts tasks accepted by sendJob; submit does not touch it.
     */
    private val epoch = AtomicInteger()
    private val processedCount = AtomicInteger()
    private val gate = SpinLock()

    private fun launchWorker(scope: CoroutineScope, i: Int, c: ReceiveChannel<SuspendTask>): Job {
        return scope.launch {
            for (task in c) {
                logger.debug(
                    "${decodeString(byteArrayOf(), 143)}$name${decodeString(byteArrayOf(), 13)}$i${NativeStringDecryptor.decrypt(byteArrayOf(), 111)}$task")
                task.execute()
                // incrementAndGet returns the total including this task, so finishing the third
                // task passes 3, which matches an epoch of 3 after three sendJob calls.
                stopIfIdle(processedCount.incrementAndGet())
            }
            logger.debug(
                "${decodeString(byteArrayOf(), 64)}$name${decodeString(byteArrayOf(), 183)}$i${decodeString(byteArrayOf(), 176)}")
        }
    }

    // Closes the channel once the gate is locked and every queued task has been processed.
    private fun stopIfIdle(localEpoch: Int) {
        if (gate.isLocked() && localEpoch == epoch.get()) {
            close()
        }
    }

    @Synchronized
    fun close() {
        channel?.let {
            // Cancelling ends each worker's for loop and discards tasks still queued.
            it.cancel()
            channel = null
            logger.debug("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 14)}")
        }
    }

    @Deprecated(message = "submitStrict")
    fun submit(task: SuspendTask) {
        if (!supervisorJob.isActive) {
            logger.error("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 149)}")
            return
        }
        // The send runs in a new coroutine and submit returns at once, so tasks from separate
        // submit calls may reach the channel in any order.
        scope.launch {
            logger.debug(
                "$name${decodeString(byteArrayOf(), 134)}")
            val c = channel ?: run {
                logger.error("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 153)}")
                return@launch
            }
            c.send(task)
            logger.debug(
                "$name${NativeStringDecryptor.decrypt(byteArrayOf(), 23)}")
        }

    }

    @Synchronized
    fun start() {
        if (channel != null) return
        // Buffer is twice the worker count; with 4 workers, 8 tasks can wait before send suspends.
        val c = Channel<SuspendTask>(capacity = workerCount * 2)
        channel = c

        // Worker ids start at 1.
        repeat(workerCount) { i ->
            launchWorker(scope, i + 1, c)
        }

        logger.debug("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 188)}$workerCount")
    }

    fun reset() {
        // The result of tryLock is ignored. The check right after it closes the pool at once if
        // every sent task has already finished.
        gate.tryLock()
        stopIfIdle(processedCount.get())
    }

    suspend fun sendJob(task: SuspendTask) {
        if (!supervisorJob.isActive) {
            logger.error("$name${decodeString(byteArrayOf(), 170)}")
            return
        }
        logger.debug("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 126)}$task")
        val c = channel ?: run {
            logger.error("$name${decodeString(byteArrayOf(), 247)}")
            return
        }
        // Raised before the send, so a worker can never finish a task that epoch has not counted
        // yet.
        epoch.incrementAndGet()
        c.send(task)
        logger.debug("$name${NativeStringDecryptor.decrypt(byteArrayOf(), 227)}$task")
    }
}
