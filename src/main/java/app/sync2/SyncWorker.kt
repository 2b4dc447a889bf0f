/*
 * Runs a subclass's suspend doWork as a WorkManager ListenableWorker and then schedules its own
 * next run. startWork bridges to a ListenableFuture through CallbackToFutureAdapter. runAsync
 * launches doWork in a main-thread coroutine, records failures in a process-wide retry map and
 * completes the future. Afterwards, if the subclass reports it is connected, the next delay is
 * derived from the parsed sync target and WorkScheduler enqueues the same worker class again.
 */
package app.sync2

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.codec.decode.decodeString
import com.google.common.util.concurrent.ListenableFuture
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class SyncWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    companion object {
        @JvmField
        val workName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 67);

        /**
         * Shared by every SyncWorker instance in the process and held only in memory, so counts
         * are lost when the process dies; keys are read from each worker's input data.
         */
        private val retryCounts: HashMap<String, Int> = HashMap<String, Int>();

        fun getIntervalMillis(): Long {
            return intervalMillis;
        }

        /**
         * Four hours: 240 minutes, or 14,400,000 ms.
         */
        private val intervalMillis: Long = TimeUnit.MINUTES.toMillis(4 * 60);

        fun getRetryMillis(): Long {
            return retryMillis;
        }

        /**
         * Two minutes, or 120,000 ms, used whenever there is no recent successful sync target.
         */
        private val retryMillis: Long = TimeUnit.MINUTES.toMillis(2);

        private fun runAsync(
            bc: SyncWorker, completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
        ): Any {
            // MainScope runs on the main dispatcher; the returned Job becomes the future's debug
            // tag.
            return MainScope().launch {
                try {
                    val success: Boolean = bc.doWork();
                    bc.updateRetryCount(success);
                    completer.set(
                        if (success)
                            ListenableWorker.Result.success()
                        else
                            ListenableWorker.Result.failure()
                    );
                } catch (x: Exception) {
                    x.printStackTrace();
                    // 处理异常
                    completer.setException(x);
                } finally {
                    // This runs after success, failure and exceptions alike, so rescheduling does
                    // not depend on doWork's outcome.
                    if (bc.isConnected()) {
                        val retryCount: Int = bc.getRetryCount();
                        val result: TimedResult? = bc.getSyncTarget();
                        val nextDelayMillis: Long = bc.getDelayMillis(retryCount, result);
                        if (nextDelayMillis == 0L) {
                            // 工作不需要被重新调度，直接结束工作即可
                        } else {
                            // The extra 100 ms means a 120,000 ms retry delay is enqueued as
                            // 120,100 ms.
                            WorkScheduler.enqueueWork(
                                bc.javaClass, nextDelayMillis + 100
                            );
                        }
                    }
                }
            }
        }
    }

    open fun getRetryDelay(): Long {
        return SyncWorker.retryMillis;
    }

    open fun getInterval(): Long {
        return SyncWorker.intervalMillis;
    }

    open fun getRetryCount(): Int {
        val key: String? = inputData.getString(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 127)
        );
        return retryCounts[key] ?: 0;
    }

    open fun getDelayMillis(retryCount: Int, result: TimedResult?): Long {
        if (result == null) return getRetryDelay(); // 没有同步目标时使用重试延迟

        val interval: Long = getInterval();
        val elapsedMillis: Long = result.elapsedMillis();

        // With the default interval and a successful result 1 hour old, 14,400,000 - 3,600,000 =
        // 10,800,000 ms remain. Older or unsuccessful results fall back to the retry delay. A
        // result exactly 4 hours old yields 0, so runAsync skips rescheduling.
        return if (result.result && elapsedMillis <= interval) {
            val delaySinceLast: Long = interval - elapsedMillis
            delaySinceLast
        } else {
            getRetryDelay()
        }
    }

    open fun getSyncTarget(): TimedResult? {
        val target: String = inputData.getString(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 164)
        ) ?: return null;
        return WorkScheduler.parseState(target);
    }
    abstract fun isConnected(): Boolean;
    abstract suspend fun doWork(): Boolean;

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer -> runAsync(this, completer) };
    }

    open fun updateRetryCount(success: Boolean) {
        // A success leaves the stored count unchanged; nothing here resets it.
        if (success) return;
        val hash: String = inputData.getString(decodeString(byteArrayOf(), 155)) ?: return;

        retryCounts[hash] = getRetryCount() + 1;
    }
}
