package app.assets.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The diagnostics panel's state: [prepare] makes it ready, which is its refresh event; [reload] counts the reloads. */
class SwitchViewModel : ViewModel() {
    private val ready = MutableLiveData<Boolean>()

    var reloads = 0
        private set

    fun prepare() {
        ready.value = true
    }

    fun refreshEvent(): LiveData<Boolean> = ready

    fun reload() {
        reloads++
    }
}
