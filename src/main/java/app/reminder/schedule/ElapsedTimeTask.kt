/*
 * Background task that notifies every reminder milestone, then uses the delay to the next
 * milestone both as its retry backoff and as the condition for retrying.
 */
package app.reminder.schedule

import app.logging.Logger2
import app.util.lazy.background.work.TaskBase
import com.jra.crypto.NativeStringDecryptor

internal class ElapsedTimeTask : TaskBase() {

    /**
     * Stays -1 until execute runs, so before the first run shouldRetry is false and
     * computeBackoffMillis returns -1.
     */
    private var startTime: Long = -1

    override val tag: String get() =
        NativeStringDecryptor.decryptToString(byteArrayOf(), 99)

    override suspend fun execute(): Boolean {
        val scheduler = ReminderScheduler
        scheduler.notifyAllMilestones(true)
        startTime = scheduler.getDelayToNextMilestone()
        return true
    }

    override fun computeBackoffMillis(attempt: Int): Long {
        Logger2.logWarn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 149),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 239) + startTime
        )
        return startTime
    }

    override fun shouldRetry(): Boolean = startTime > 0
}
