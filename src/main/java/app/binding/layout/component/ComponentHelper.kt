package app.binding.layout.component

import java.util.concurrent.atomic.AtomicBoolean

/** Helper handed to the app info at SDK init ([getHelper]) and started right after it ([start]). */
object ComponentHelper {
    private val started = AtomicBoolean(false)

    fun getHelper(): ComponentHelper = this

    fun start() {
        started.set(true)
    }
}
