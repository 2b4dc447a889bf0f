package app.sdk.analytics.tracking

import android.app.Application
import app.net.model.ClientInfo2
import sdk.tracking.callback.TrackingListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry of the app's attribution tracking (app.analytics.impl.AppInitializer starts it): keeps the Application and
 * the listeners the tracking flow reports to; its results land in app.sync.session.StateStore.
 */
object TrackingSdk {
    @Volatile
    var application: Application? = null
        private set

    private val listeners = CopyOnWriteArrayList<TrackingListener>()

    fun init(application: Application) {
        this.application = application
    }

    fun registerListener(listener: TrackingListener) {
        listeners.addIfAbsent(listener)
    }

    fun listeners(): List<TrackingListener> = listeners

    /** The app's values, as its tracking listener gives them. */
    fun getTracker(): ClientInfo2 = listeners.first().getResult()

    /** A status line (state 0 a warning, any other an error) to the listeners. */
    fun log(state: Int, tag: String, message: String) = listeners.forEach { it.onStatus(state, tag, message) }

    fun logEvent(event: String, params: Map<String, String>?) = listeners.forEach { it.onData(event, params) }
}
