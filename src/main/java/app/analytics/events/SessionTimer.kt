package app.analytics.events

import app.analytics.sink.AppManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Restarts the session's device-props load ([NetworkConnector.connect]) off the main thread. */
class SessionTimer(private val connector: NetworkConnector) {

    @Volatile private var job: Job? = null

    fun restart() {
        job?.cancel()
        job = AppManager.shared.sdkScope().launch { connector.connect() }
    }
}
