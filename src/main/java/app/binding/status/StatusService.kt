package app.binding.status

import androidx.lifecycle.LiveData
import app.lifecycle.AppBootstrap

/** A routed service that reports the app's state and binds to the start's bootstrap. */
interface StatusService {
    fun getState(): Int

    /** The state as it changes; NetworkStateMonitor re-evaluates on each change. */
    fun getStatusLive(): LiveData<Int>?

    fun bindActivityInfo(bootstrap: AppBootstrap)
}
