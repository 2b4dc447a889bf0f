package app.sync2

import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.provider.GsonHolder
import app.utils.AppContextHolder
import java.util.concurrent.TimeUnit

/** Enqueues a [SyncWorker] run (one waiting run per worker class) and reads the sync target a run is given. */
object WorkScheduler {
    fun enqueueWork(workerClass: Class<out ListenableWorker>, delayMillis: Long) {
        val request = OneTimeWorkRequest.Builder(workerClass)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(AppContextHolder.getApplication())
            .enqueueUniqueWork(workerClass.name, ExistingWorkPolicy.REPLACE, request)
    }

    /** The [TimedResult] a run's input holds as JSON; null when it does not parse. */
    fun parseState(json: String): TimedResult? =
        runCatching { GsonHolder.gson.fromJson(json, TimedResult::class.java) }.getOrNull()
}
