package app.recents

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's tasks out of the recent-apps screen: each time an Activity is created, every task of
 * the app is marked excluded from recents (com.torvelia.StartupInitializer registers it in the main process).
 */
class RecentsExcluder : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val manager = activity.getSystemService(ActivityManager::class.java) ?: return
        manager.appTasks.forEach { it.setExcludeFromRecents(true) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
