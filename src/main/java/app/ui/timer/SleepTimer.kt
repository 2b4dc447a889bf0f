package app.ui.timer

import androidx.work.WorkManager
import app.util.lazy.background.work.DelegatingWorker
import app.utils.AppContextHolder
import app.widget.CacheConfig
import app.widget.pin.WidgetUpdater
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Schedules the home widget's list refresh ([RefreshTask], run by DelegatingWorker through WorkManager).
 * HomeWidgetProvider schedules it when the first widget is placed and on its own refresh action, and stops it
 * when the last widget is removed; com.garvinex.StartupInitializer starts it after login when a widget is placed.
 */
class SleepTimer private constructor() {

    /** Refreshes the list now when a widget of the app is on the home screen. */
    fun checkAndStart() {
        if (WidgetUpdater.hasWidgetsPlaced(AppContextHolder.getApplication())) {
            scheduleStop()
        }
    }

    companion object {
        @JvmField
        val instance = SleepTimer()

        /** Refreshes the list now, in place of a refresh still waiting. */
        @JvmStatic
        fun scheduleStop() {
            DelegatingWorker.enqueue(RefreshTask::class.java, 0L)
        }

        /** Refreshes the list after the configured interval (CacheConfig, 10 minutes by default). */
        @JvmStatic
        fun scheduleDefaultStop() {
            DelegatingWorker.enqueue(RefreshTask::class.java, CacheConfig.getInstance().timeoutMillis)
        }

        /** Cancels the refresh that is waiting. */
        @JvmStatic
        fun stopAll() {
            WorkManager.getInstance(AppContextHolder.getApplication()).cancelUniqueWork(RefreshTask::class.java.name)
        }
    }
}
