/*
 * Runs a background session sync as a TaskBase task and computes the wait before the next run from
 * the last TimestampedResult: a success still within the configured window waits out the
 * remainder, and anything else waits five minutes. That result is loaded from prefs once and
 * replaced only through saveResult, while onFinished bumps a shared counter that execute uses to
 * tell the first run from later ones.
 */
package app.refresh.timing

import analytics.event.model.SettingsReader
import app.api.repository.SessionSyncManager
import app.codec.decode.decodeString
import app.login.prefs.PrefsFacade
import app.proxy.ServiceProxy
import app.signature.check.ConfigStore
import app.util.lazy.background.work.TaskBase
import com.jra.crypto.NativeStringDecryptor

class BackgroundRefreshTimer : TaskBase() {

    override val tag get() = decodeString(byteArrayOf(), 66)

    override fun onFinished(success: Boolean) { callCount++ }

    /**
     * Retries only when ServiceProxy has a delegate and is not intercepting.
     */
    override fun shouldRetry() = ServiceProxy.delegate != null && !ServiceProxy.shouldIntercept()

    // ── Timer ────────────────────────────────────────────────────────────────

    private fun windowMillis(): Long = SettingsReader.readBackgroundLongSetting(21600L) * 1000L

    /**
     * If the setting reads 21600 seconds, the window is 21,600,000 ms; a success with elapsed
     * 1,000,000 gives 20,600,000 ms, while a failure or an elapsed time above the window gives
     * 300,000 ms. attempt is ignored.
     */
    override fun computeBackoffMillis( attempt: Int): Long {
        val window = windowMillis()
        val elapsed = lastResult.elapsedMillis
        val wasSuccess = lastResult.isResult
        ConfigStore.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 84),
            decodeString(byteArrayOf(), 226) +
                wasSuccess + NativeStringDecryptor.decryptToString(byteArrayOf(), 18) +
                elapsed + decodeString(byteArrayOf(), 191) + window
        )
        return if (wasSuccess && elapsed <= window) {
            window - elapsed
        } else {
            DEFAULT_DELAY_MILLIS
        }
    }

    // ── Execute ──────────────────────────────────────────────────────────────



    override suspend fun execute( ) : Boolean {
        ConfigStore.logDebug(
            decodeString(byteArrayOf(), 226),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 122) + callCount
        )
        return SessionSyncManager.appStateHolder().syncBackgroundSession(callCount > 0)
    }

    companion object {
        val secondaryTag = NativeStringDecryptor.decryptToString(byteArrayOf(), 115)
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 186)

        const val DEFAULT_DELAY_MILLIS = 5 * 60 * 1000L
        const val SIX_HOURS_MILLIS = 6 * 60 * 60 * 1000L

        /**
         * Shared by all instances and kept only in memory, so it restarts at zero with the
         * process.
         */
        private var callCount = 0

        private var lastResult: TimestampedResult = PrefsFacade.getSerializable(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 74),
            TimestampedResult::class.java
        ) ?: TimestampedResult(0, true)

        val currentResult: TimestampedResult
            get() = lastResult

        fun saveResult(result: TimestampedResult) {
            lastResult = result
            PrefsFacade.putSerializable(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 74),
                result
            )
        }
    }
}
