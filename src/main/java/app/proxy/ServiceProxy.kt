package app.proxy

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands out services by name through [delegate] (none until one is set), and keeps whether the
 * proxy is running: [refresh] starts it, [stop] stops it; while stopped, calls are intercepted.
 */
object ServiceProxy {

    fun interface Delegate {
        fun getService(name: String): Any?
    }

    @JvmStatic
    @Volatile
    var delegate: Delegate? = null

    private val running = AtomicBoolean(false)

    @JvmStatic
    fun getService(name: String): Any? = delegate?.getService(name)

    @JvmStatic
    fun refresh() {
        running.set(true)
    }

    @JvmStatic
    fun stop() {
        running.set(false)
    }

    @JvmStatic
    fun isRunning(): Boolean = running.get()

    @JvmStatic
    fun shouldIntercept(): Boolean = !running.get()
}
