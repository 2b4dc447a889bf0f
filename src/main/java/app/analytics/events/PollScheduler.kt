package app.analytics.events

import app.analytics.sink.AppManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Flushes the event queue once the device props row is loaded: on demand ([scheduleFlush], e.g. when it changes) and on a tick
 * every session timeout of AppManager ([startTicking] restarts the tick).
 */
class PollScheduler(private val tracker: EventTracker, private val connector: NetworkConnector) {

    @Volatile private var ticker: Job? = null

    fun scheduleFlush() {
        if (connector.networkState() > 0) tracker.scheduleFlush()
    }

    fun startTicking() {
        ticker?.cancel()
        ticker = AppManager.shared.workerScope().launch {
            while (isActive) {
                delay(AppManager.shared.sessionState.maxTimeout)
                scheduleFlush()
            }
        }
    }
}
