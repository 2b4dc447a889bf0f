package app.binding3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The app's ready state: it follows the sources added with [addSource] (the latest value of any source wins;
 * adding a source again replaces its earlier observer).
 * app.wallpaper.AppBootstrap adds its review-state flag; ReadyGate and ModuleProvider read it.
 */
class ReadyStateMonitor private constructor() {
    private val readyState = MediatorLiveData<Boolean>()

    fun getReadyState(): LiveData<Boolean> = readyState

    companion object {
        @JvmField
        val instance = ReadyStateMonitor()

        fun addSource(source: LiveData<Boolean>) {
            instance.readyState.removeSource(source)
            instance.readyState.addSource(source) { instance.readyState.value = it }
        }
    }
}
