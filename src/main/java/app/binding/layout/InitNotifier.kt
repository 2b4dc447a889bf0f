package app.binding.layout

import java.util.concurrent.atomic.AtomicBoolean

/** Marks that [SdkManager.init] has run to its end. */
object InitNotifier {
    private val notified = AtomicBoolean(false)

    fun notifyInitialized() {
        notified.set(true)
    }
}
