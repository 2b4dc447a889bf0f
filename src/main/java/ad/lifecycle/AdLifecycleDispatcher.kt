/*
 * Forwards every Android activity lifecycle event to each registered callback, in the order the
 * callbacks were added. One shared dispatcher is built lazily by the companion on first access to
 * instance. Callbacks join and leave through registerCallbacks and unregisterCallbacks, which edit
 * the same list that each event handler walks.
 */
package ad.lifecycle

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.jra.crypto.NativeStringDecryptor

class AdLifecycleDispatcher : ActivityLifecycleCallbacks {

    /**
     * Kept in registration order, and duplicates are allowed, so a callback added twice receives
     * each event twice. The handlers iterate this live list, so a callback that registers or
     * unregisters from inside an event makes the loop throw ConcurrentModificationException.
     */
    private val callbacks = mutableListOf<ActivityLifecycleCallbacks>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (callback in callbacks) {
            callback.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        for (callback in callbacks) {
            callback.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        for (callback in callbacks) {
            callback.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        for (callback in callbacks) {
            callback.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        for (callback in callbacks) {
            callback.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (callback in callbacks) {
            callback.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (callback in callbacks) {
            callback.onActivityDestroyed(activity)
        }
    }

    fun registerCallbacks(callback: ActivityLifecycleCallbacks) {
        callbacks.add(callback)
    }

    fun unregisterCallbacks(callback: ActivityLifecycleCallbacks) {
        // Removes only the first entry equal to callback; an unknown callback is ignored without
        // error.
        callbacks.remove(callback)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of instance still
         * create only one dispatcher.
         */
        private val lazyInstance: Lazy<AdLifecycleDispatcher> = lazy {
            AdLifecycleDispatcher()
        }

        val instance: AdLifecycleDispatcher
            get() = lazyInstance.value

        @JvmField
        val FieldReader = NativeStringDecryptor.decryptToString(byteArrayOf(), 35)
    }
}
