package app.binding.status

import androidx.lifecycle.LiveData
import app.di.AppComponent

/** A routed service that reports the app's state and binds to the start's bootstrap (an AppComponent). */
interface StatusService {
    fun getState(): Int

    /** The state as it changes; NetworkStateMonitor re-evaluates on each change. */
    fun getStatusLive(): LiveData<Int>?

    fun bindActivityInfo(bootstrap: AppComponent)

    /** Drops the state held so far; ForegroundRefreshTimer calls it before a repeated sync. */
    fun clearStatus()
}
