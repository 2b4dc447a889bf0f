/*
 * Keeps a record of the app's live activities and of whether the app is in the background, driven
 * by the activity lifecycle callbacks. Callbacks arrive only after register has been called on the
 * application. Created activities go into a weak map and are removed when destroyed. Start and
 * stop callbacks move a counter, and the background flag is set when it reaches zero.
 * finishActivities closes the recorded activities and may pause briefly afterwards.
 */
package app.lifecycle.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.codec.decode.decodeString
import app.environment.DeviceEnvironment
import app.logging.Logger2 as LogWriter
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.base.IBase
import com.qq.e.base.IOutApp
import java.util.WeakHashMap

class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var startedActivityCount = 0
    var isInBackground: Boolean = false
    /**
     * With weak keys, an activity that never reports onActivityDestroyed can still be garbage
     * collected. Only the keys are read here.
     */
    private val activityNames = WeakHashMap<Activity, String>(16)
    private val debugEnabled = lazy { DeviceEnvironment.isDebug() }
    val isDebugEnabled: Boolean get() = debugEnabled.value

    @Volatile
    var isEnabled: Boolean = true

    fun unregister(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    fun register(app: Application) {
        // Unregistering first means a repeated register call does not add this instance twice,
        // which would double-count starts and stops.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    fun finishActivities(forceFinish: Boolean = false) {
        val activities = activityNames.keys
        LogWriter.loggerFor(decodeString(byteArrayOf(), 103))
            .info("", decodeString(byteArrayOf(), 115) + activities.size)
        if (activities.isEmpty()) return

        // The keys are copied first, so removals made by onActivityDestroyed cannot change the set
        // while the loop runs.
        for (activity in activities.toList()) {
            val shouldFinish: Boolean = if (forceFinish) {
                true
            } else {
                isTrackable(activity)
            }
            if (shouldFinish) {
                LogWriter.loggerFor(decodeString(byteArrayOf(), 36))
                    .debug(decodeString(byteArrayOf(), 66) + activity.javaClass.name)
                activity.finish()
                // Passing zero for both animations finishes the activity without a transition.
                activity.overridePendingTransition(0, 0)
            }
        }

        // Give the finishing activities time to close
        if (DeviceEnvironment.shouldWaitAfterFinish()) {
            LogWriter.loggerFor(decodeString(byteArrayOf(), 83))
                .info("", NativeStringDecryptor.decryptToString(byteArrayOf(), 226))
            try {
                Thread.sleep(500L)
            } catch (ex: InterruptedException) {
            }
        }
    }

    private fun isTrackable(activity: Activity): Boolean {
        // An IBase activity counts only if it also implements IOutApp. Any other activity always
        // counts.
        return if (activity is IBase) {
            activity is IOutApp
        } else {
            true
        }
    }

    fun hasActivityOfClass(cls: Class<*>): Boolean {
        val it = activityNames.keys.iterator()
        var target: Activity? = null
        while (it.hasNext()) {
            val item = it.next()
            // The class must match exactly, so a subclass of cls does not count.
            if (item.javaClass == cls) {
                target = item
                break
            }
        }
        return target != null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityNames[activity] = activity.javaClass.simpleName
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        if (isInBackground) isInBackground = false
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // With two activities started, the first stop leaves the count at 1. The second stop
        // brings it to 0 and marks the app as backgrounded.
        val count = --startedActivityCount
        if (!isInBackground && count == 0) {
            isInBackground = true
            onEnterBackground()
        }
    }

    private fun onEnterBackground() {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityNames.remove(activity)
    }

    companion object {
        /**
         * The constructor is private, so this lazily created object is the only instance.
         */
        val instance: ActivityTracker by lazy { ActivityTracker() }
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 110)

        @JvmStatic
        fun init() {
        }
    }
}
