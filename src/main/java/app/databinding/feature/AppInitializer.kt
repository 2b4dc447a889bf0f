/*
 * Runs app startup once it has the Application. It stores the Application globally, lets every
 * registered ApplicationAttacher attach, initializes MMKV if needed, and registers the activity
 * and process lifecycle tracker. It then reads a stored JSON launch record. When the current time
 * has reached the local midnight after that record, the record's level goes up and the record is
 * reported; a new record starts at level 1. Last, it sets the initialized flag from the debug-mode
 * check.
 */
package app.databinding.feature

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.binding.layout.ExternalFlagStore
import app.application.ApplicationAttacher
import app.global.AppGlobals
import app.reporting.EventReporter as LaunchReporter
import app.bridge.StorageFacade
import app.databinding2.ActivityTracker
import app.imageload.init.LoaderFacade as ServiceLocator
import app.startup.api.AppInitializerService
import com.didi.drouter.annotation.Service
import com.google.gson.Gson
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV
import java.util.TimeZone

/**
 * Milliseconds in 24 hours.
 */
private const val ONE_DAY = 86400000L

@Service(cache = 0, function = [AppInitializerService::class])
class AppInitializer: AppInitializerService {

    override fun initialize(application: Application) {
        AppGlobals.application = application
        ServiceLocator.newTarget(ApplicationAttacher::class.java)
            .instances
            .forEach {
                it.attach(application)
            }
        // Initializes MMKV only when no root dir is set yet.
        if (MMKV.getRootDir().isNullOrEmpty()) {
            MMKV.initialize(application)
        }
        registerProcessObserver(application)
        // 按自然日累计启动天数
        val storeLazy = lazy { StorageFacade.instance }
        val reportRec = storeLazy.value.getString(NativeStringDecryptor.decrypt(byteArrayOf(), 90), "")
        // If parsing fails, the error is printed and the result is treated like a missing record.
        val report = try {
            Gson().fromJson(reportRec, LaunchReporter.ReportEvent::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val event = if (report != null) {
            val oldTimeStamp = report.timestamp
            // 记录时间所在自然日（本地时区）之后一天的零点
            val timeStampOfNextDay =
                oldTimeStamp + ONE_DAY - (oldTimeStamp + TimeZone.getDefault().rawOffset) % ONE_DAY
            // Example with UTC+8 (rawOffset 28,800,000): oldTimeStamp 7,200,000 is 10:00 local, so
            // the boundary is 57,600,000, which is the next local midnight. rawOffset ignores
            // daylight saving. Before the boundary nothing is reported.
            if (System.currentTimeMillis() >= timeStampOfNextDay) {
                report.timestamp = System.currentTimeMillis()
                report.level++
                report
            } else null
        } else {
            LaunchReporter.ReportEvent(System.currentTimeMillis(), 1)
        }
        event?.let(LaunchReporter::report)

        // The flag comes from debug mode, not from startup finishing.
        AppGlobals.initialized = ExternalFlagStore.isDebugMode()
    }

    private fun registerProcessObserver(application: Application) {
        val tracker = ActivityTracker
        application.registerActivityLifecycleCallbacks(tracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(tracker)
    }

}
