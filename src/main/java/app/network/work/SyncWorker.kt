/*
 * Walks a saved step index through a fixed list of event keys as a WorkManager worker, reporting
 * each key's event once and scheduling the following run. startWork reads the index from
 * PrefsStore under channelName. On step 0 it compares the current time with a duration from
 * SdkManager, and it reschedules itself through BackgroundWorkScheduler while the first delay has
 * not passed. Otherwise it reports the key at the index, stores the run time under storeName,
 * completes the work, then moves the index forward and schedules the next run after the gap
 * between the two steps' delays.
 */
package app.network.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.codec.decode.decodeString
import app.common.base.config.keys.ConfigKeys
import app.logging.Logger2
import app.data.dao.PrefsStore
import app.binding.layout.EventReporter
import app.binding.layout.SdkManager
import com.google.common.util.concurrent.ListenableFuture
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncWorker(
    context: Context,
    params: WorkerParameters
) : ListenableWorker(context, params) {

    companion object {
        val workTag = ConfigKeys.workTag()

        // The unique work name BackgroundWorkScheduler enqueues under.
        fun getUniqueName(): String = workTag
        private val logTag = StringBuilder().append(decodeString(ByteArray(0), 146)).append(workTag).toString()
        val channelName = ConfigKeys.channelName()
        val storeName = ConfigKeys.storeName()

        // seconds from the first launch to each key's event; none are given, and a missing one counts as 0
        val eventDelays = longArrayOf()
        private val legacyDelays = longArrayOf()

        /**
         * The position of each key in this array is the step index that is saved under
         * channelName.
         */
        val eventKeyNames = arrayOf(
            decodeString(ByteArray(0), 68),
            NativeStringDecryptor.decryptToString(ByteArray(0), 5),
            decodeString(ByteArray(0), 100),
            decodeString(ByteArray(0), 15),
            decodeString(ByteArray(0), 223),
            NativeStringDecryptor.decryptToString(ByteArray(0), 40),
            NativeStringDecryptor.decryptToString(ByteArray(0), 41),
        )

        private val logger
            get() = Logger2.loggerFor(logTag)
    }

    override fun startWork(): ListenableFuture<Result> {
        logger.fatal("$workTag ${ConfigKeys.versionInfo()}")
        // The future completes only when completer.set is called inside the coroutine; the
        // returned workTag only labels the future in its toString.
        return CallbackToFutureAdapter.getFuture { completer ->
            GlobalScope.launch {
                val prefs = PrefsStore
                val index = prefs.getInt(channelName, 0)
                val timings = eventDelays
                prefs.getLong(storeName, 0L)

                // On the first step, reschedule while the initial delay has not yet elapsed
                if (index == 0) {
                    // If blockingGet or the cast throws, the reference point becomes 0, so the
                    // elapsed time is huge and the wait check passes.
                    val cachedTotal = try {
                        SdkManager.getSingleDuration().blockingGet() as Long
                    } catch (e: Exception) {
                        0L
                    }
                    val reference = timings.getOrElse(0) { 0L }
                    // Example: cachedTotal is 30,000 ms before now and the first delay is 60 s, so
                    // delta is 30,000 - 60,000 = -30,000 and the next run is 30 + 1 = 31 s away;
                    // the extra second keeps it past the threshold.
                    val delta = abs(System.currentTimeMillis() - cachedTotal) - reference * 1000L
                    if (delta < 0) {
                        completer.set(Result.success())
                        logger.errorSimple(NativeStringDecryptor.decryptToString(ByteArray(0), 197))
                        BackgroundWorkScheduler.scheduleIfNotRunning(abs(delta) / 1000 + 1L)
                        return@launch
                    }
                }

                val nextKey = eventKeyNames.getOrNull(index)
                // An index past the last key ends the run without reporting or rescheduling.
                if (nextKey == null) {
                    completer.set(Result.success())
                    logger.errorSimple(NativeStringDecryptor.decryptToString(ByteArray(0), 253) + index + "]")
                    return@launch
                }

                reportOnceFor(nextKey)

                val now = System.currentTimeMillis()
                prefs.putLong(storeName, now)
                val builder = StringBuilder()
                builder.append(workTag)
                builder.append(decodeString(byteArrayOf(22, 77), 3)).append(index)
                logger.fatal(builder.append(NativeStringDecryptor.decryptToString(ByteArray(0), 233)).append(nextKey).toString())
                completer.set(Result.success())

                val tentative = index + 1
                // The index is capped at the last key, so on the final step safeIndex equals index
                // and no further run is scheduled. For example, with 7 keys, index 6 gives
                // tentative 7 and then safeIndex 6.
                val safeIndex = if (tentative < eventKeyNames.size) tentative else eventKeyNames.size - 1
                if (safeIndex != index) {
                    prefs.putInt(channelName, safeIndex)
                    // The wait is the gap between consecutive step delays, such as 3600 - 0 = 3600
                    // s; a step with no delay entry counts as 0.
                    val waitSeconds = timings.getOrElse(safeIndex) { 0L } - timings.getOrElse(index) { 0L }
                    val at = ConfigKeys.appName() + " " + BackgroundWorkScheduler.formatCalendar(
                        Calendar.getInstance().also { it.timeInMillis = waitSeconds * 1000 + now }
                    )
                    Logger2.logTrace(at)
                    BackgroundWorkScheduler.scheduleIfNotRunning(waitSeconds)
                }
            }
            workTag
        }
    }

    // Tracks the event for this key only once, remembered in MMKV
    private fun reportOnceFor(key: String) {
        // The flag is written only after track returns, so a key whose report threw is tried again
        // on a later run.
        if (!MMKV.defaultMMKV().getBoolean(key, false)) {
            EventReporter.instance.track(
                NativeStringDecryptor.decryptToString(ByteArray(0), 28),
                mapOf(NativeStringDecryptor.decryptToString(ByteArray(0), 141) to key)
            )
            MMKV.defaultMMKV().putBoolean(key, true)
        }
    }
}
