/*
 * Runs a navigation step for a BaseFragment as a suspending task. suspendNavigate enqueues a task
 * whose run() suspends and posts a NavRunnable to the fragment's LifecycleTaskQueue. getOrCreate
 * finds that queue, or installs one through the fragment's listener reference with
 * compare-and-set.
 */
package app.nav.fragment

import app.cache.TaskQueue
import app.lifecycle.BaseFragment
import app.lifecycle.LifecycleTaskQueue
import app.lifecycle.ValueHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

fun BaseFragment.suspendNavigate(taskQueue: TaskQueue, block: (Continuation<Boolean>) -> Unit): TaskQueue.Task {
    val task = object : TaskQueue.Task() {
        override suspend fun run(): Boolean{
            // run() stays suspended until the block resumes this continuation, so the task's
            // Boolean result comes from the block.
            return suspendCoroutine { continuation ->
                // 绑定到该页面的任务队列
                getOrCreate(this@suspendNavigate).post(NavRunnable(block, TaskQueue.OnceContinuation(continuation)))
            }
        }

    }
    taskQueue.enqueue(task)
    return task
}

fun getOrCreate(fragment: BaseFragment): LifecycleTaskQueue {

    while (true) {

        val current = fragment.getListenerRef().get()

        if (current is ValueHolder<*>) {
            return (current as ValueHolder<*>).target as LifecycleTaskQueue
        }

        val obj = LifecycleTaskQueue(fragment)

        val callback = TargetHolderCallback(obj)

        if (fragment.getListenerRef().compareAndSet(null, callback)) {

            return obj
        }

        // 如果失败 → 再 get() 一次，自然会拿到已被别的线程设置好的值
    }
}
