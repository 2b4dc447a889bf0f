/*
 * Keeps a singleton record of which activities exist and which are resumed, fed by the activity
 * lifecycle callbacks, plus a foreground flag fed by a lifecycle it observes. Both interfaces only
 * take effect once the object is registered with the application and a lifecycle owner. The
 * activity callbacks update currentActivity and the two sets, while only onResume and onStop of
 * the observed owner change isForeground.
 */
package app.databinding2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.codec.decode.decodeString
import java.util.LinkedHashSet

/**
 * The object holds strong references to activities, which leave the sets only through the paused
 * and destroyed callbacks.
 */
@SuppressLint("StaticFieldLeak")
object ActivityTracker : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var currentActivity: Activity? = null
    /**
     * Insertion-ordered, and adding an activity already present changes nothing.
     */
    val resumedActivities = LinkedHashSet<Activity>()
    val createdActivities = LinkedHashSet<Activity>()
    val isForeground = MutableLiveData(false)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the ending activity is still the current one: if A then B resume and A
        // is then stopped or destroyed, currentActivity stays B.
        if (currentActivity == activity) currentActivity = null
        createdActivities.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivities.remove(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        resumedActivities.add(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // MutableLiveData.value must be set on the main thread, where lifecycle callbacks arrive.
        isForeground.value = true
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForeground.value = false
    }
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    init{
        decodeString(byteArrayOf(), 247)
    }
}
