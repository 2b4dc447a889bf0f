/*
 * Repeats a callback on the AppBootstrap worker thread every intervalMs until the callback returns
 * true or stop is called. Each tick reports time since the last start and a running tick count,
 * and then schedules the next tick.
 */
package app.timer

import android.os.Handler
import app.bootstrap.service.AppBootstrap

class TickTimer(
    private val intervalMs: Long,
    private val callback: TickCallback
) {
    interface TickCallback {
        fun onTick(elapsedMs: Long, tickCount: Int): Boolean
    }

    private var startTime = 0L
    private var tickCount = 0

    private val handler: Handler by lazy {
        Handler(AppBootstrap.shared.workerThread.looper)
    }

    private val tickRunnable = TickRunnable()

    // When set, the time spent in the callback is subtracted from the next delay
    var isRunning: Boolean = false

    private fun scheduleNext(delayMs: Long) {
        handler.removeCallbacks(tickRunnable)
        // The 10 ms floor keeps the delay positive: with intervalMs 100 and a 30 ms callback the
        // next delay is 70, and with intervalMs 5 it becomes 10.
        handler.postDelayed(tickRunnable, (intervalMs + delayMs).coerceAtLeast(10L))
    }

    fun stop() {
        handler.removeCallbacks(tickRunnable)
    }

    fun start() {
        startTime = Clock.instance.currentTimeMillis()
        scheduleNext(0)
    }

    inner class TickRunnable : Runnable {
        override fun run() {
            // The count is never reset, so it keeps rising across stop and start.
            ++tickCount
            val elapsed = Clock.instance.elapsedSince(startTime)
            val n = Clock.instance.currentTimeMillis()
            val finished = callback.onTick(elapsed, tickCount)
            val duration = Clock.instance.elapsedSince(n)
            // A true result ends the loop without scheduling another tick.
            if (finished) return
            scheduleNext(if (!isRunning) 0L else -duration)
        }
    }
}
