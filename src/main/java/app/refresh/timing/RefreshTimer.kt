/*
 * Runs a general session sync as a TaskBase task that always allows retries. It waits out a fixed
 * six-hour window measured from the last persisted TimestampedResult, or five minutes after a
 * failure or an expired window. Results reach the timer only through saveResult, and the shared
 * run counter tells execute whether a run has finished before.
 */
package app.refresh.timing

import app.api.repository.SessionSyncManager
import app.codec.decode.decodeString
import app.login.prefs.PrefsFacade
import app.signature.check.ConfigStore
import app.util.lazy.background.work.TaskBase
import com.jra.crypto.NativeStringDecryptor

class RefreshTimer : TaskBase(){

    override val tag get() = NativeStringDecryptor.decryptToString(byteArrayOf(), 139)
    override fun shouldRetry() = true

    override fun onFinished(success: Boolean) { callCount++ }


    // ── Timer ────────────────────────────────────────────────────────────────

    override fun computeBackoffMillis( attempt: Int): Long {
        val elapsed = lastResult.elapsedMillis
        val wasSuccess = lastResult.isResult
        ConfigStore.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 110),
            decodeString(byteArrayOf(), 44) +
                wasSuccess + decodeString(byteArrayOf(), 89) +
                elapsed + NativeStringDecryptor.decryptToString(byteArrayOf(), 96) + ""
        )
        // Unlike the other timers, the window here is a constant: a success with elapsed 3,600,000
        // ms waits 18,000,000 ms.
        return if (wasSuccess && elapsed <= SIX_HOURS_MILLIS) {
            SIX_HOURS_MILLIS - elapsed
        } else {
            DEFAULT_DELAY_MILLIS
        }
    }

    // ── Execute ──────────────────────────────────────────────────────────────




    override suspend fun execute( ): Boolean {
        return SessionSyncManager.appStateHolder().syncSession(callCount > 0)
    }

    companion object {
        val secondaryTag = decodeString(byteArrayOf(), 5)
        val tag = decodeString(byteArrayOf(), 189)

        private const val DEFAULT_DELAY_MILLIS = 5 * 60 * 1000L
        const val SIX_HOURS_MILLIS = 6 * 60 * 60 * 1000L

        /**
         * Shared across instances and reset only when the process restarts.
         */
        private var callCount = 0

        private val PREF_KEY = NativeStringDecryptor.decryptToString(byteArrayOf(), 173)

        private var lastResult: TimestampedResult = PrefsFacade.getSerializable(
            PREF_KEY,
            TimestampedResult::class.java
        ) ?: TimestampedResult(0, true)

        val currentResult: TimestampedResult
            get() = lastResult

        /**
         * Sets the in-memory copy first, so later backoff calls read the new value without
         * rereading prefs.
         */
        fun saveResult(result: TimestampedResult) {
            lastResult = result
            PrefsFacade.putSerializable(
                PREF_KEY,
                result
            )
        }
    }
}
