/*
 * Runs a task once an atomic active flag is true. If the flag is already set, the task runs at
 * once; otherwise a TickTimer polls until the flag turns true or timeoutMs elapses. isRunning
 * decides whether a deferred task is posted to the main looper or run directly inside onTick.
 */
package ads.banner.view

import android.os.Handler
import android.os.Looper
import app.timer.TickTimer
import app.settings2.Settings2 as RomIdentity
import app.events.tasks.core.SpinLock
import app.codec.decode.decodeString
import app.log.ScopedLogger
import java.util.concurrent.atomic.AtomicBoolean

open class MainThreadPoster {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val active = AtomicBoolean(false)
    var isRunning: Boolean = false

    val isActive: Boolean
        get() = active.get()

    fun setActive(value: Boolean) {
        // compareAndSet only writes when the flag holds the opposite value, so repeating a value
        // changes nothing.
        active.compareAndSet(!value, value)
        if (!value) timer.tryUnlock()
    }

    val timer = SpinLock()
    var timeoutMs: Long = 3_000L

    fun runWhenReady(task: Runnable) {

        if (isActive) {
            task.run()
            return
        }

        val waiter: TickTimer = TickTimer(
            50, object : TickTimer.TickCallback {
                override fun onTick(elapsedTime: Long, tickCount: Int): Boolean {
                    if (isActive) {
                        if (isRunning) mainHandler.post(task)
                        else task.run()
                        return true
                    }

                    // With the default 3000, a flag that is still false when elapsedTime reaches
                    // 3000 ends polling, and the task is never run.
                    if (elapsedTime >= timeoutMs) {
                        // Timeout: stop waiting and report
                        RomIdentity.debug(
                            decodeString(byteArrayOf(), 112),
                            decodeString(byteArrayOf(), 37)
                        )
                        return true
                    }

                    return false
                }
            }
        )
        // Start the waiter
        waiter.start()
    }
}
