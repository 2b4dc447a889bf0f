/*
 * Keeps a process-wide record of the app's activities and whether the app is in the foreground,
 * fed by two hooks that init installs. Each activity lifecycle event updates the current activity
 * and two activity sets, writes a debug log entry, then is passed on in list order to every
 * listener in activityCallbacks. Process start and stop events set the foreground LiveData.
 * Nothing is recorded until init is called with the Application, and each call registers another
 * pair of hooks, so a second call would double every update.
 */
package app.databinding5

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.codec.decode.decodeString
import app.keyboard.ValueStore
import com.jra.crypto.NativeStringDecryptor

class ActivityTracker private constructor() {
    companion object {
        @JvmField
        val logTag = decodeString(byteArrayOf(), 156)

        /**
         * The lazy delegate builds the single instance on the first get() call, and its default
         * synchronized mode builds it only once even across threads.
         */
        private val instance: ActivityTracker by lazy { ActivityTracker() }

        @JvmStatic
        fun get(): ActivityTracker = instance
    }

    /**
     * Listeners get each activity event only after the tracker has updated its own fields, so they
     * can read the new state from it.
     */
    val activityCallbacks: MutableList<Application.ActivityLifecycleCallbacks> = ArrayList()
    private var currentActivity: Activity? = null
    /**
     * Holds activities from onActivityCreated until onActivityDestroyed, so stopped activities
     * that are still alive remain in it.
     */
    private val startedActivities: ArraySet<Activity> = ArraySet()
    /**
     * Holds activities from onActivityResumed until onActivityStopped, so a paused but still
     * visible activity stays in it.
     */
    private val resumedActivities: ArraySet<Activity> = ArraySet()

    /**
     * Starts as false, so isInForeground reads false until the first process start event arrives.
     */
    private val foregroundData = MutableLiveData(false)
    val foreground: LiveData<Boolean> = foregroundData
    /**
     * Compares against true, so a null value also counts as background.
     */
    val isInForeground: Boolean
        get() = foreground.value == true

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityCallbacks())
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ForegroundObserver()
        )
    }

    inner class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 159),
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 141) + activity
            )
            startedActivities.add(activity)
            for (callback in activityCallbacks)
                callback.onActivityCreated(activity, savedInstanceState)

        }

        override fun onActivityDestroyed(activity: Activity) {
            ValueStore.logDebug(
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 227),
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 100) + activity
            )
            // Cleared only when the destroyed activity is the recorded one, so a newer current
            // activity is kept.
            if (currentActivity == activity) currentActivity = null
            startedActivities.remove(activity)
            for (callback in activityCallbacks)
                callback.onActivityDestroyed(activity)

        }

        override fun onActivityPaused(activity: Activity) {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 92),
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 82) + activity
            )
            for (callback in activityCallbacks)
                callback.onActivityPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            ValueStore.logDebug(
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 95),
                decodeString(byteArrayOf(), 150) + activity
            )
            // The most recently resumed activity becomes current, replacing any earlier one.
            currentActivity = activity
            resumedActivities.add(activity)
            for (callback in activityCallbacks)
                callback.onActivityResumed(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            ValueStore.logDebug(
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 2),
                decodeString(byteArrayOf(), 241) + activity
            )
            for (callback in activityCallbacks) callback.onActivitySaveInstanceState(activity, outState)
        }

        override fun onActivityStarted(activity: Activity) {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 140),
                decodeString(byteArrayOf(), 24) + activity
            )
            for (callback in activityCallbacks) callback.onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 70),
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 9) + activity
            )
            // Same identity check as on destroy: if A resumes, then B resumes, then A stops, B
            // stays current.
            if (currentActivity == activity) currentActivity = null
            resumedActivities.remove(activity)
            for (callback in activityCallbacks) {
                callback.onActivityStopped(activity)
            }
        }

    }


    inner class ForegroundObserver : LifecycleObserver {

        /**
         * ProcessLifecycleOwner sends ON_START when the first activity of the process starts, so
         * this runs once per return to the foreground, not once per activity.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onAppForeground() {
            ValueStore.logDebug(
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 57),
                NativeStringDecryptor.decryptToStringFromIntArray(byteArrayOf(), 245)
            )
            foregroundData.value = true
        }

        /**
         * ON_STOP arrives only after the last activity stops, following the short delay
         * ProcessLifecycleOwner uses to ride over configuration changes.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onAppBackground() {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 1),
                decodeString(byteArrayOf(), 106)
            )
            foregroundData.value = false
        }
    }

    fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    /**
     * Returns a copy, so callers can iterate it while the tracked set keeps changing.
     */
    fun getResumedActivityList(): List<Activity> {
        return resumedActivities.toList()
    }

    fun getStartedActivityList(): List<Activity> {
        return startedActivities.toList()
    }

    /**
     * Finishes every created activity except the given one, compared by equality; with null, all
     * of them are finished. finish() only asks an activity to close, so the set shrinks later as
     * each onActivityDestroyed arrives.
     */
    fun finishOtherActivities(activity: Activity? = null) {
        startedActivities.forEach {
            if (activity != it) it.finish()
        }
    }
}
