/*
 * Runs a subclass's suspending execute() after a delay: schedule() posts a Runnable to a worker
 * Handler, which sets running and launches execute() in a lazily built main scope. Rescheduling
 * replaces any pending post, and only stop() clears running.
 */
package app.ads.lifecycle

import android.os.Handler
import app.bootstrap.service.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 广告延迟任务管理器，用于安全地执行可挂起的任务。
 */
abstract class AdDelayedTask {

    private val scope: CoroutineScope by lazy {
        AppDispatchers.createMainScope()
    }
    private val handler: Handler = AppDispatchers.createWorkerHandler()
    private var running: Boolean = false
    abstract suspend fun execute()
    private val task = object : Runnable {
        override fun run() {
            running = true // 更新状态为运行中
            scope.launch {
                execute()
            }
        }
    }

    /**
     * 返回当前任务是否处于运行状态。
     */
    fun isRunning(): Boolean = running

    /**
     * 取消当前挂起的任务。
     */
    fun cancel() {
        // This drops only a pending post; an execute() already launched keeps going and running
        // stays set.
        handler.removeCallbacks(task)
    }

    /**
     * 安排任务在指定的延迟后执行。
     * @param delayMillis 延迟时间（毫秒）。
     */
    fun schedule(delayMillis: Long) {
        // A call like schedule(0) posts nothing and leaves any earlier post still pending.
        if (delayMillis <= 0) return // 不执行延迟为零或负数的任务
        // Removing first keeps at most one pending post, so schedule(500) after schedule(1000)
        // runs once at 500 ms.
        handler.removeCallbacks(task) // 确保没有重复的任务
        handler.postDelayed(task, delayMillis)
    }

    /**
     * 停止整个调度管理器，取消任务并重置状态。
     */
    fun stop() {
        synchronized(this) {
            cancel()
            running = false
        }
    }

    /**
     * 具体的延迟任务实现，包装了可挂起的 [app.events.tasks.core.SuspendTask]。
     * @param task 要执行的可挂起任务。
     */
    class DelegatingTask(private val task: app.events.tasks.core.SuspendTask) : AdDelayedTask() {
        override suspend fun execute() {
            task.execute()
        }
    }

    companion object {
        /**
         * 创建一个 [AdDelayedTask] 实例，用于执行可挂起的任务。
         * @param action 要执行的可挂起任务。
         * @return [AdDelayedTask] 实例。
         */
        @JvmStatic
        fun of(action: app.events.tasks.core.SuspendTask): AdDelayedTask = DelegatingTask(action)
    }

}
