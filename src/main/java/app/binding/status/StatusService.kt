package app.binding.status

import app.lifecycle.AppBootstrap

/** A routed service that reports the app's state and binds to the start's bootstrap. */
interface StatusService {
    fun getState(): Int

    fun bindActivityInfo(bootstrap: AppBootstrap)
}
