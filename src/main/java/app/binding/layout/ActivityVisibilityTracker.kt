package app.binding.layout

import android.app.Activity
import app.binding.layout.listener.ActivityListener
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the registered [ActivityListener]s and hands each of them an activity and a flag. */
class ActivityVisibilityTracker {
    private val listeners = CopyOnWriteArrayList<ActivityListener>()

    fun addListener(listener: ActivityListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ActivityListener) {
        listeners.remove(listener)
    }

    fun dispatch(activity: Activity, flag: Boolean) {
        for (listener in listeners) {
            listener.onActivityChanged(activity, flag)
        }
    }
}
