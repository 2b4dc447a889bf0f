package app.binding.layout.proxy

import app.proxy.ServiceProxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * Start state of the service proxy during SDK init: prepared, paused while the SDK sets up,
 * then started (which lets [ServiceProxy] run); counts first-launch sessions.
 */
object ProxyManager {
    private const val IDLE = 0
    private const val PREPARED = 1
    private const val PAUSED = 2
    private const val STARTED = 3

    private val state = AtomicInteger(IDLE)
    private val sessionStarts = AtomicInteger()

    fun prepare() {
        state.set(PREPARED)
    }

    fun pause() {
        state.set(PAUSED)
    }

    fun start() {
        state.set(STARTED)
        ServiceProxy.refresh()
    }

    fun onSessionStart() {
        sessionStarts.incrementAndGet()
    }
}
