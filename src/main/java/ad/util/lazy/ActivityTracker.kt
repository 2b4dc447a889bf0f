/*
 * Keeps one process-wide record of which activities exist, which are resumed and which is current,
 * and whether the app as a whole is in the foreground. register connects two sources to it.
 * Activity lifecycle callbacks update the activity sets and the current activity, then pass each
 * event on to the listeners in lifecycleCallbacks. A ProcessLifecycleOwner observer drives the
 * foreground LiveData. The single instance comes from getInstance, and until register runs, the
 * sets stay empty and foreground stays false.
 */
package ad.util.lazy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.codec.decode.decodeString
import app.logging.Logger2

class ActivityTracker private constructor() {

    /**
     * When true, each lifecycle event is written to the verbose log before it is handled.
     */
    var debug: Boolean = false

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 193)
        /**
         * The default lazy is synchronized, so concurrent first calls to getInstance still create
         * only one tracker.
         */
        private val instanceLazy: Lazy<ActivityTracker> = lazy(InstanceFactory)
        @JvmStatic
        fun getInstance(): ActivityTracker = instanceLazy.value
    }

    // Tracks created/resumed activities and forwards every event to the registered callbacks.
    internal inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {

            if (debug) Logger2.logVerboseLegacy(
                decodeString(byteArrayOf(), 181),
                decodeString(byteArrayOf(), 108) + activity)
            // The set is updated before listeners are called, so a listener called here already
            // finds the activity in getCreatedActivities.
            createdActivities.add(activity)
            for (c in lifecycleCallbacks) c.onActivityCreated(activity, savedInstanceState)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (debug) Logger2.logVerboseLegacy(
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 183),
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 235) + activity)
            // Cleared only when it is the current one: if A and then B were resumed, destroying A
            // leaves B current.
            if (activity == mCurrentActivity) mCurrentActivity = null
            createdActivities.remove(activity)
            for (c in lifecycleCallbacks) c.onActivityDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (debug) Logger2.logVerboseLegacy(
                decodeString(byteArrayOf(), 80),
                decodeString(byteArrayOf(), 100) + activity)
            // Pausing removes the activity from the resumed set but leaves the current activity,
            // which is cleared only on stop or destroy.
            resumedActivities.remove(activity)
            for (c in lifecycleCallbacks) c.onActivityPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            if (debug) Logger2.logVerboseLegacy(
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 233),
                decodeString(byteArrayOf(), 207) + activity)
            // The most recently resumed activity becomes current, replacing any earlier one.
            mCurrentActivity = activity
            resumedActivities.add(activity)
            for (c in lifecycleCallbacks) c.onActivityResumed(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (debug) Logger2.logVerboseLegacy(
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 234),
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 78) + activity)
            for (c in lifecycleCallbacks) c.onActivitySaveInstanceState(activity, outState)
        }

        override fun onActivityStarted(activity: Activity) {
            if (debug) Logger2.logVerboseLegacy(
                decodeString(byteArrayOf(), 99),
                decodeString(byteArrayOf(), 165) + activity)
            for (c in lifecycleCallbacks) c.onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            if (debug) Logger2.logVerboseLegacy(
                decodeString(byteArrayOf(), 59),
                decodeString(byteArrayOf(), 9) + activity)
            if (activity == mCurrentActivity) mCurrentActivity = null
            for (c in lifecycleCallbacks) c.onActivityStopped(activity)
        }
    }

    /**
     * Extra listeners that receive every activity event in list order, after the tracker's own
     * bookkeeping for that event.
     */
    val lifecycleCallbacks: MutableList<Application.ActivityLifecycleCallbacks> = ArrayList()

    private val createdActivities: ArraySet<Activity> = ArraySet()
    private val resumedActivities: ArraySet<Activity> = ArraySet()
    /**
     * Starts false and changes only on process ON_START and ON_STOP.
     */
    private val mutableForeground: MutableLiveData<Boolean> = MutableLiveData(false)
    val foreground: LiveData<Boolean> = mutableForeground
    private var mCurrentActivity: Activity? = null

    /**
     * Each call adds another callback object and observer, so calling it twice passes every event
     * to the listeners twice.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundObserver())
    }

    /**
     * Both getters return a new list, so callers can iterate it while activities are created or
     * destroyed.
     */
    fun getCreatedActivities(): List<Activity> = createdActivities.toList()
    fun getResumedActivities(): List<Activity> = resumedActivities.toList()

    // Finishes every created activity except the given one (all of them when null).
    fun finishOthers(activity: Activity? = null) {
        for (c in createdActivities)
            if (activity != c)
                c.finish()
    }

    fun getCurrentActivity(): Activity? = mCurrentActivity

    // Follows the whole process going to background (ON_STOP) or foreground (ON_START).
    internal inner class ForegroundObserver : LifecycleEventObserver {

        /**
         * Other events, such as ON_CREATE or ON_RESUME, leave the foreground value unchanged.
         */
        override fun onStateChanged(owner: LifecycleOwner, lifecycleEvent: Lifecycle.Event) {
            if (lifecycleEvent === Lifecycle.Event.ON_STOP) {
                onBackground()
            } else if (lifecycleEvent === Lifecycle.Event.ON_START) {
                onForeground()
            }
        }

        fun onBackground() {
            if (debug) Logger2.logVerboseLegacy(
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 161),
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 83))
            // setValue must run on the main thread, which is where ProcessLifecycleOwner delivers
            // its events.
            mutableForeground.value = false
        }

        fun onForeground() {
            if (debug) Logger2.logVerboseLegacy(
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 54),
                com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 249))
            mutableForeground.value = true
        }
    }

    /**
     * Compares with true, so an unset value reads as background.
     */
    val isForeground: Boolean get() = foreground.value == true

    /**
     * Named function object used as the lazy initializer; it only calls the private constructor.
     */
    private object InstanceFactory : () -> ActivityTracker {
        override fun invoke(): ActivityTracker = ActivityTracker()
    }
}
