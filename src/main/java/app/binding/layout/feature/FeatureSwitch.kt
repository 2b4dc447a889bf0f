package app.binding.layout.feature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.refresh.ConfigRefresher

/** Enabled state of the feature, re-read from [ConfigRefresher] on [refresh]. */
object FeatureSwitch {
    private val enabledState = MutableLiveData(false)

    fun refresh() {
        enabledState.postValue(ConfigRefresher.isEnabled())
    }

    fun getEnabledState(): LiveData<Boolean> = enabledState
}
