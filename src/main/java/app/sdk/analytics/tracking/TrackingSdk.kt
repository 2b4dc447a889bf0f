package app.sdk.analytics.tracking

import android.app.Application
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
}
