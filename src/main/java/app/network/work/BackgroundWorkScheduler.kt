/*
 * Schedules two kinds of one-time WorkManager jobs and provides small time-formatting helpers.
 * init() uses the current process name to decide whether scheduling is disabled, and both
 * scheduling methods return early when it is. enqueueWork always replaces the pending
 * DailyResetWorker job. scheduleIfNotRunning first asks WorkManager asynchronously about the
 * SyncWorker job, then enqueues a new one on an IO thread only if none is pending or running. Both
 * build their requests through withDelay, which adds a network constraint, linear backoff and an
 * optional initial delay in seconds.
 */
package app.network.work

import android.content.Context
import androidx.annotation.IntRange
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.binding.layout.SdkManager
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.lifecycle.executor.SchedulerExecutor
import app.utils.ProcessNames as ProcessNameUtils
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

object BackgroundWorkScheduler {
    const val BACKOFF_SECONDS = 15L
    const val SECONDS_PER_HOUR = 3600L
    /**
     * Stays false until init() runs, so calls made before init() schedule work even in an excluded
     * process.
     */
    private var isWorkDisabled = false


    private fun getContext(): Context = AppContextHolder.application

    fun init() {
        val processName = ProcessNameUtils.getProcessName()
        isWorkDisabled = ProcessNameUtils.isExcluded(getContext(), processName)
    }

    /**
     * REPLACE cancels any DailyResetWorker job that is still pending, so the newest delay wins.
     * The delay is in seconds, and zero or a negative value means no initial delay.
     */
    fun enqueueWork(delay: Long) {
        if (isWorkDisabled) return
        val workManagerInstance = WorkManager.getInstance(getContext())
        val request = withDelay(OneTimeWorkRequest.Builder(DailyResetWorker::class.java),delay).build()
        workManagerInstance.enqueueUniqueWork(DailyResetWorker.getUniqueName(), ExistingWorkPolicy.REPLACE, request)
        SdkManager.logger().verbose("", NativeStringDecryptor.decryptToString(byteArrayOf(),93) + delay + decodeString(byteArrayOf(),203))
    }

    private fun withDelay(builder: OneTimeWorkRequest.Builder, initialDelay: Long): OneTimeWorkRequest.Builder {
        // Requires a connected network. With LINEAR backoff, retries wait 15, 30, 45 seconds and
        // so on.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val backoffCriteria = builder
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_SECONDS, TimeUnit.SECONDS)
        return when {
            // An initialDelay of 600 delays the job by ten minutes. A value of 0 or -5 leaves the
            // request free to run as soon as its constraints allow.
            initialDelay > 0L -> backoffCriteria.setInitialDelay(initialDelay, TimeUnit.SECONDS)
            else -> backoffCriteria
        }
    }

    fun scheduleIfNotRunning(delay: Long) {
        if (!isWorkDisabled) {
            val workManagerInstance = WorkManager.getInstance(getContext())
            val future = workManagerInstance.getWorkInfosForUniqueWork(SyncWorker.getUniqueName())
            val task = Runnable {
                // A failed or interrupted query yields null and counts as no job, so a new one is
                // scheduled. Only the first WorkInfo is checked.
                val workInfo = runCatching { future.get() }.getOrNull()?.firstOrNull()
                if (workInfo == null || workInfo.state.isFinished) {
                    // Constraints.NONE replaces the connected-network constraint set by withDelay,
                    // so the sync job may run offline while keeping the backoff and delay.
                    val oneTimeRequest = withDelay(OneTimeWorkRequest.Builder(SyncWorker::class.java), delay)
                        .setConstraints(Constraints.NONE)
                        .build()
                    workManagerInstance.enqueueUniqueWork(SyncWorker.getUniqueName(), ExistingWorkPolicy.REPLACE, oneTimeRequest)
                    SdkManager.logger().verbose("", decodeString(byteArrayOf(),223) + delay + NativeStringDecryptor.decryptToString(byteArrayOf(-93, -2),138))
                } else {
                    SdkManager.logger().debug(SyncWorker.getUniqueName() + decodeString(byteArrayOf(),74))
                }
            }
            // The check runs on an RxJava IO thread once the query completes, so any enqueue
            // happens off the caller's thread and after this method returns.
            future.addListener(task, SchedulerExecutor(Schedulers.io()))
        }
    }

    /**
     * Field 13 is Calendar.SECOND. The result is the distance between currentSecond and the
     * current second of the minute: 50 at second 20 gives 30, and 20 at second 50 also gives 30.
     * When the two match, the zero result is replaced by currentSecond itself.
     */
    @JvmStatic
    fun secondsUntil(@IntRange(from = 0, to = 60) currentSecond: Int): Int = Math.abs(currentSecond - Calendar.getInstance().get(13)).takeIf { it > 0 } ?: currentSecond

    @JvmStatic
    fun formatDuration(millis: Long): String {
        // Integer division drops remainders. For example, 3,725,000 ms gives 3725 s, 62 min and 1
        // h, leaving 2 min and 5 s, so the result is "1:2:5" with no zero padding.
        val totalSeconds = millis / 1000L
        val totalMinutes = totalSeconds / 60L
        val hours = totalMinutes / 60L
        val remainingMinutes = totalMinutes - hours * 60L
        val remainingSeconds = totalSeconds - totalMinutes * 60L
        return "$hours:$remainingMinutes:$remainingSeconds"
    }

    /**
     * Fields 1, 2, 5, 11, 12 and 13 are the year, the zero-based month (hence the +1), the day of
     * the month, the 24-hour hour, the minute and the second. None of them is zero-padded.
     */
    @JvmStatic
    fun formatCalendar(calendar: Calendar): String =
        "${calendar.get(1)}-${calendar.get(2) + 1}-${calendar.get(5)} ${calendar.get(11)}:${calendar.get(12)}:${calendar.get(13)}"
}
