package status.gate

import androidx.lifecycle.Observer
import app.binding3.ReadyStateMonitor

/**
 * Keeps the app's ready state live: ReadyStateMonitor is a MediatorLiveData, which takes its sources' values
 * only while something observes it. app.wallpaper.AppBootstrap starts the watch once its ready flag is added.
 */
class ProviderGate private constructor() {

    /** The last ready state seen; false until one arrives. */
    @Volatile
    var isReady: Boolean = false
        private set

    private var observing = false

    @Synchronized
    fun observeStatus() {
        if (observing) return
        observing = true
        ReadyStateMonitor.instance.getReadyState().observeForever(Observer { isReady = it == true })
    }

    companion object {
        private val sharedProvider by lazy { ProviderGate() }

        @JvmStatic
        fun getProvider(): ProviderGate = sharedProvider
    }
}
