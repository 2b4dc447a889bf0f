/*
 * Runs the due check with alerts enabled, then saves the remaining delay, which decides both
 * whether shouldRetry asks for another run and the backoff it reports.
 */
package app.reminder.schedule

import app.codec.decode.decodeString
import app.util.lazy.background.work.TaskBase

class ReminderJob : TaskBase() {

    private var nextDelay: Long = -1

    override val tag: String get() = decodeString(byteArrayOf(), 175)

    override suspend fun execute(): Boolean {
        ReminderScheduler.notifyIfDue(alertEnabled = true)
        nextDelay = ReminderScheduler.getRemainingDelay()
        return true
    }

    override fun shouldRetry(): Boolean = nextDelay > 0

    override fun computeBackoffMillis(attempt: Int): Long = nextDelay
}
