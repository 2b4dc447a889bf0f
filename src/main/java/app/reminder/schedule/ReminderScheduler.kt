/*
 * Measures time since first install against a stored reset time, reports each elapsed-time
 * milestone once, and writes a one-time alert record after the reset passes. start registers a
 * foreground observer, enqueues ElapsedTimeTask for the next milestone and ReminderJob for the
 * reset, then runs both checks with alerts off. PrefsStore holds the shared state: one flag per
 * reported minute, the cached reset time, and the alert JSON under a key built with the same
 * arguments as sessionKey. Once that JSON exists, getRemainingDelay returns -1, so scheduleWorker
 * enqueues nothing and ReminderJob stops retrying.
 */
package app.reminder.schedule

import app.lifecycle.AppContextHolder
import app.data.dao.PrefsStore
import app.utils.GsonHelper
import app.logging.Logger2 as LogWriter
import app.binding.layout.EventReporter
import app.signature.check.InstallInfo
import app.codec.decode.decodeString
import app.util.lazy.background.work.DelegatingWorker
import app.databinding5.ActivityTracker
import com.jra.crypto.NativeStringDecryptor
import java.util.Calendar
import kotlin.math.abs

object ReminderScheduler {
    private val logTag     = NativeStringDecryptor.decryptToString(byteArrayOf(), 217)
    val sessionKey  = NativeStringDecryptor.decryptToString(byteArrayOf(), 169)
    private val channelId  = NativeStringDecryptor.decryptToString(byteArrayOf(), 105)

    /**
     * enabled defaults to the foreground state at construction; showAlert never sets it, so its
     * own alertEnabled argument only reaches the log.
     */
    class Alert(
        var text: String,
        var enabled: Boolean = ActivityTracker.get().isInForeground
    )

    fun start() {
        // The observer is never removed, so each extra call to start makes every foreground change
        // run the checks once more.
        ActivityTracker.get().foreground.observeForever { active ->
            onActiveChanged(active)
        }
        scheduleReminder()
        scheduleWorker()
        notifyAllMilestones(alertEnabled = false)
        notifyIfDue(alertEnabled = false)
    }

    fun scheduleReminder() {
        val delay = getDelayToNextMilestone()
        if (delay >= 0) {
            LogWriter.logWarnLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 244), NativeStringDecryptor.decryptToString(byteArrayOf(), 191) + delay)
            DelegatingWorker.enqueue(ElapsedTimeTask::class.java, delay)
        } else {
            LogWriter.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 247), NativeStringDecryptor.decryptToString(byteArrayOf(), 21))
        }
    }

    fun scheduleWorker() {
        val delay = getRemainingDelay()
        if (delay > 0) {
            LogWriter.logWarnLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 61), NativeStringDecryptor.decryptToString(byteArrayOf(), 155) + delay)
            DelegatingWorker.enqueue(ReminderJob::class.java, delay)
        } else {
            LogWriter.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 187), NativeStringDecryptor.decryptToString(byteArrayOf(), 111))
        }
    }

    /**
     * Gives the delay to the next 10-minute boundary during the first hour, then to the next whole
     * hour, and an exact boundary yields a full step: 23 minutes gives 420000 ms, 60 gives 600000
     * ms, 135 gives 2700000 ms.
     */
    fun getDelayToNextMilestone(): Long {
        val elapsedMin = getElapsedMillis().let(java.util.concurrent.TimeUnit.MILLISECONDS::toMinutes)
        return when {
            elapsedMin <= 60 -> 60000L * (10 - (elapsedMin % 10))
            else             -> 60000L * (60 - (elapsedMin % 60))
        }
    }

    /**
     * Returns -1 once the alert JSON exists under sessionKey, otherwise the time until the stored
     * reset plus one second; firstInstall is only logged.
     */
    fun getRemainingDelay(): Long =
        if (PrefsStore.getString(sessionKey).isEmpty()) {
            val firstInstall = getLastTimestamp()
            val midnight = getNextResetTime()
            val now      = System.currentTimeMillis()
            LogWriter.logWarnLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 76),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 228) + midnight +
                decodeString(byteArrayOf(), 208) + firstInstall +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 246) + now
            )
            val diff = now - midnight
            // A reset already passed gives 1000 ms, so the job runs almost at once; 5000 ms before
            // the reset gives 6000 ms.
            val delay = if (diff >= 0) 1000L else Math.abs(diff) + 1000
            delay
        } else -1

    /**
     * Reports every milestone already reached, so a late call catches up on all missed ones.
     */
    fun notifyAllMilestones(alertEnabled: Boolean) {
        val elapsedMin = getElapsedMillis().let(java.util.concurrent.TimeUnit.MILLISECONDS::toMinutes)
        LogWriter.logVerboseLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 158), NativeStringDecryptor.decryptToString(byteArrayOf(), 82) + elapsedMin)
        longArrayOf(0, 10, 20, 30, 40, 50, 60).forEach { ten ->
            if (elapsedMin >= ten) notifyAtMinutes(ten, alertEnabled)
        }
        // Counts whole hours past the first, and below 60 minutes the negative difference
        // truncates toward zero: 185 minutes gives 125/60 = 2, reporting minutes 120 and 180,
        // while 100 minutes gives 0 and returns.
        val hours = (elapsedMin - 60).toInt() / 60
        if (hours < 1) {
            LogWriter.logVerboseLegacy(decodeString(byteArrayOf(), 79), decodeString(byteArrayOf(), 7)); return
        }
        // hourly milestones from the second hour on
        for (h in 1..hours) {
            // h + 1 starts at two hours because minute 60 is already in the list above.
            val min = java.util.concurrent.TimeUnit.HOURS.toMinutes((h + 1).toLong())
            notifyAtMinutes(min, alertEnabled)
        }
    }

    /**
     * Reports a milestone only if its PrefsStore flag is unset; the unit label depends only on
     * whether minute is at least 60.
     */
    private fun notifyAtMinutes(minute: Long, alertEnabled: Boolean) {
        val key = buildKey(minute.toLong())
        if (!PrefsStore.getBoolean(key, false)) {
            val unit = if (minute >= 60) NativeStringDecryptor.decryptToString(byteArrayOf(), 17) else NativeStringDecryptor.decryptToString(byteArrayOf(), 197)
            EventReporter.reportEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 178), hashMapOf(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 118) to minute.toString(),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 62) to unit
            ))
            LogWriter.logVerboseLegacy(decodeString(byteArrayOf(), 240), decodeString(byteArrayOf(), 95) + minute)
            // This flag is what stops later passes from reporting the same minute again.
            PrefsStore.putBoolean(key, true)
        } else {
            LogWriter.logVerboseLegacy(decodeString(byteArrayOf(), 80), decodeString(byteArrayOf(), 38) + minute + decodeString(byteArrayOf(), 209))
        }
    }

    fun notifyIfDue(alertEnabled: Boolean) {
        // Fires once the stored reset time has passed; showAlert itself writes only when no record
        // exists yet.
        if (System.currentTimeMillis() >= getNextResetTime()) {
            showAlert(NativeStringDecryptor.decryptToString(byteArrayOf(), 169), alertEnabled)
        }
    }

    fun markDailyReset() {
        // Tracks the reset event at most once, and only after the reset time has passed; an
        // earlier call writes nothing, so a later call can still fire.
        if (!PrefsStore.getBoolean(decodeString(byteArrayOf(), 168), false)) {
            if (System.currentTimeMillis() >= getNextResetTime()) {
                EventReporter.trackEvent(decodeString(byteArrayOf(), 198))
                PrefsStore.putBoolean(decodeString(byteArrayOf(), 168), true)
                LogWriter.logVerboseLegacy(decodeString(byteArrayOf(), 211), NativeStringDecryptor.decryptToString(byteArrayOf(), 92))
            }
        }
    }

    private fun getElapsedMillis(): Long =
        abs(System.currentTimeMillis() - getLastTimestamp())

    private fun getLastTimestamp(): Long =
        InstallInfo.getFirstInstallTime(AppContextHolder.application)

    // next local midnight, computed once and then kept in the prefs
    private fun getNextResetTime(): Long {
        // 0 means no value is stored yet; after the first call the same instant is returned every
        // time, so the reset is a single point, not a daily one.
        val stored = PrefsStore.getLong(decodeString(byteArrayOf(), 97), 0L)
        return if (stored != 0L) stored else {
            val midnight = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis + java.util.concurrent.TimeUnit.HOURS.toMillis(24)
            PrefsStore.putLong(decodeString(byteArrayOf(), 97), midnight)
            midnight
        }
    }

    private fun showAlert(key: String, alertEnabled: Boolean) {
        // If toJsonString returns null, nothing is stored or tracked, and a later call tries
        // again.
        if (PrefsStore.getString(key).isEmpty()) {
            val alert = Alert(key)
            GsonHelper.toJsonString(alert)?.let {
                PrefsStore.putString(key, it)
                EventReporter.trackEvent(key)
                val tag = decodeString(byteArrayOf(), 205)
                val builder = StringBuilder()
                builder.append(decodeString(byteArrayOf(), 157)).append(key)
                LogWriter.logWarnLegacy(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 250)).append(alert.enabled).append(decodeString(byteArrayOf(), 175)).append(alertEnabled).toString())
            }
        }
    }

    private fun buildKey(minute: Long) =
        NativeStringDecryptor.decryptToString(byteArrayOf(), 207) + minute

    private fun onActiveChanged(active: Boolean) {
        // Only becoming active re-runs the checks; going to the background does nothing.
        if (active) {
            notifyAllMilestones(alertEnabled = false)
            notifyIfDue(alertEnabled = false)
        }
    }
}
