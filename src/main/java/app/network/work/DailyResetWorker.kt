/*
 * Runs a once-daily WorkManager job that advances a stored day counter and then enqueues itself
 * again for 01:00:01 the next day. startWork wraps scheduleReset in a CallbackToFutureAdapter
 * future. scheduleReset launches an IO coroutine that reads the counter entry keyed by tagName
 * from the KvStore. The coroutine writes 1 when the entry is absent or zero, or adds one when the
 * current time is past 01:00:01 on the day after the entry's last update. It then marks the future
 * successful and passes BackgroundWorkScheduler the delay to the next run in seconds.
 */
package app.network.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.binding.layout.EventReporter
import app.codec.decode.decodeString
import app.data.dao.KvEntity
import app.data.dao.CacheStore as KvStore
import app.databinding3.EventNames.ConfigKeys.AppHolder
import app.logging.Logger2
import com.google.common.util.concurrent.ListenableFuture
import com.jra.crypto.NativeStringDecryptor
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Worker whose result future is completed from a background coroutine rather than from the thread
 * that calls startWork.
 */
class DailyResetWorker(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {


    companion object {
        /**
         * Shared helper instance passed to Tags.getLogger on every log call in scheduleReset.
         */
        val tags = Tags()

        fun getTaskName(): String {
            run {
                return taskName
            }
        }

        fun getTagName(): String {
            run {
                return tagName
            }
        }

        // The unique work name BackgroundWorkScheduler enqueues under.
        fun getUniqueName(): String = getTaskName()

        /**
         * Both names are read from AppHolder once, when the companion is initialised; tagName also
         * serves as the store key for the counter.
         */
        private val taskName = AppHolder.taskName
        private val tagName = AppHolder.tagName

        /**
         * Returns right after launching the coroutine, so the future stays pending until
         * completer.set runs on the IO dispatcher; the counter write always happens before success
         * is reported.
         */
        private infix fun scheduleReset(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any {
            // Launch coroutine without awaiting completion
            GlobalScope.launch(Dispatchers.IO) {
                Tags.getLogger(tags).fatal(
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(),
                        219
                    )
                )

                val store = KvStore

                // A null entry and a stored value of 0 both take the first branch.
                val entity: KvEntity? = store.getEntry(getTagName())
                val current = Calendar.getInstance()
                // The stored counter advances once 01:00:01 of the day after its last update has passed
                if (entity == null || entity.intValue == 0) {
                    Tags.getLogger(tags).fatal(
                        NativeStringDecryptor.decryptToString(
                            byteArrayOf(),
                            56
                        )+
                                "${entity?.intValue})"
                    )

                    EventReporter.instance.trackEvent(
                        decodeString(
                            byteArrayOf(),
                            56
                        )
                    )

                    // Stores 1 rather than incrementing, so a missing or zero counter starts again
                    // at 1.
                    store.putInt(
                        getTagName(),
                        1
                    )
                } else {
                    // Used only in the trace message below.
                    val lastEntryDate =
                        Calendar.getInstance().apply { timeInMillis = entity.updatedAt }
                    // Example: an entry updated on the 5th at 23:30 gives the 6th at 01:00:01.000,
                    // so a run on the 6th at 01:00:05 increments and a run at 00:59 does not.
                    val nextAllowedRun = Calendar.getInstance().apply {
                        timeInMillis = entity.updatedAt
                        add(Calendar.DATE, 1)
                        set(Calendar.HOUR_OF_DAY, 1)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 1)
                        set(Calendar.MILLISECOND, 0)
                    }

                    Tags.getLogger(tags).trace(
                        BackgroundWorkScheduler.formatCalendar(lastEntryDate)+
                                NativeStringDecryptor.decryptToString(
                                    byteArrayOf(),
                                    170
                                )+
                                BackgroundWorkScheduler.formatCalendar(nextAllowedRun)+
                                NativeStringDecryptor.decryptToString(
                                    byteArrayOf(),
                                    0
                                )+
                                BackgroundWorkScheduler.formatCalendar(current)
                    )

                    // after is strict, so a run at exactly the computed instant leaves the counter
                    // unchanged.
                    if (current.after(nextAllowedRun)) {
                        Tags.getLogger(tags).fatal(
                            NativeStringDecryptor.decryptToString(
                                byteArrayOf(),
                                55
                            )+
                                    "${entity.intValue}"+
                                    decodeString(
                                        byteArrayOf(),
                                        193
                                    )+
                                    "${entity.intValue + 1})"
                        )

                        EventReporter.instance.trackEvent(
                            NativeStringDecryptor.decryptToString(
                                byteArrayOf(),
                                76
                            )
                        )

                        store.putInt(
                            getTagName(),
                            entity.intValue + 1
                        )
                    } else {
                        // No write happens on this path, so the entry's updatedAt is unchanged and
                        // the same threshold applies on the next run.
                        Tags.getLogger(tags).errorSimple(
                            NativeStringDecryptor.decryptToString(
                                byteArrayOf(),
                                81
                            )+
                                    "${entity.intValue})"
                        )
                    }
                }

                // Mark work as successful
                completer.set(ListenableWorker.Result.success())

                // Schedule tomorrow's work
                val nextDate = Calendar.getInstance().apply {
                    set(
                        current.get(Calendar.YEAR),
                        current.get(Calendar.MONTH),
                        current.get(Calendar.DAY_OF_MONTH),
                        1,  // hour
                        0,  // minute
                        1  // second
                    )
                    // The six-field set keeps the current milliseconds, and the day is added after
                    // the time is set; a run on the 6th therefore targets the 7th at 01:00:01 plus
                    // the present millisecond offset.
                    add(Calendar.DATE, 1)
                }
                // Measured against a fresh clock reading, so time spent on the store work above
                // shortens the delay; for the example run at 01:00:05 it comes to about 23h59m56s.
                val nextDelay = nextDate.timeInMillis - System.currentTimeMillis()

                val logger = Tags.getLogger(tags)
                logger.fatal(
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(),
                        238
                    )+
                            BackgroundWorkScheduler.formatCalendar(nextDate)+
                            decodeString(
                                byteArrayOf(),
                                202
                            )+
                            BackgroundWorkScheduler.formatDuration(nextDelay)+
                            ")"
                )

                // Integer division truncates to whole seconds, e.g. 86,396,500 ms becomes 86,396
                // s.
                BackgroundWorkScheduler.enqueueWork(nextDelay / 1000)
            } // End of coroutine

            // The task name serves as the future's debug tag
            return taskName
        }
    }

    /**
     * Builds loggers named after the task name; the getters forward to the outer companion.
     */
    class Tags {
        private fun createLogger(): Logger2.TagLogger {
            val logger = Logger2.loggerFor(getTaskName())
            return logger
        }

        fun getTaskName(): String {
            run {
                return DailyResetWorker.getTaskName()
            }
        }

        fun getTagName(): String {
            run {
                return DailyResetWorker.getTagName()
            }
        }

        companion object {
            /**
             * Calls Logger2.loggerFor through createLogger on every use instead of keeping a
             * logger.
             */
            fun getLogger(tags: Tags): Logger2.TagLogger {
                val buildLogger = tags.createLogger()
                return buildLogger
            }
        }
    }

    /**
     * WorkManager receives the future at once; the job counts as finished only when the coroutine
     * in scheduleReset sets it.
     */
    override fun startWork(): ListenableFuture<Result> {
        // Launch coroutine without awaiting completion
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            return@getFuture scheduleReset(completer)
        }
    }
}
