/*
 * Runs a foreground session sync as a TaskBase task and computes the wait before the next run from
 * the last persisted TimestampedResult, using the same window rule as the background timer but a
 * different setting. Once onFinished has run at least once, execute first clears the status held
 * by a StatusService fetched from ObjectStore. It then syncs with a flag saying whether an earlier
 * run has finished.
 */
package app.refresh.timing

import app.api.repository.SessionSyncManager
import app.binding.ObjectStore
import app.binding.status.StatusService
import app.codec.decode.decodeString
import app.login.prefs.PrefsFacade
import app.signature.check.ConfigStore
import analytics.event.model.SettingsReader
import app.util.lazy.background.work.TaskBase
import com.jra.crypto.NativeStringDecryptor

class ForegroundRefreshTimer : TaskBase() {

    override val tag get() = decodeString(byteArrayOf(), 8)

    override fun onFinished(success: Boolean) { callCount++ }


    /**
     * The setting is in seconds; multiplying by 1000 gives the window in milliseconds.
     */
    private fun windowMillis(): Long = SettingsReader.readLongSetting(21600L) * 1000L

    // ── Timer ────────────────────────────────────────────────────────────────

    override fun computeBackoffMillis( attempt: Int): Long {
        val window = windowMillis()
        val elapsed = lastResult.elapsedMillis
        val wasSuccess = lastResult.isResult
        ConfigStore.logDebug(
            decodeString(byteArrayOf(), 130),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 22) +
                wasSuccess + NativeStringDecryptor.decryptToString(byteArrayOf(), 42) +
                elapsed + NativeStringDecryptor.decryptToString(byteArrayOf(), 51) + window
        )
        // A success exactly at the window returns zero, and a failure returns 300,000 ms no matter
        // how recent it is.
        return if (wasSuccess && elapsed <= window) {
            window - elapsed
        } else {
            DEFAULT_DELAY_MILLIS
        }
    }

    // ── Execute ──────────────────────────────────────────────────────────────



    override suspend fun execute( ): Boolean {
        ConfigStore.logDebug(
            decodeString(byteArrayOf(), 197),
            decodeString(byteArrayOf(), 215) + callCount
        )
        if (callCount > 0) {
            // A null lookup skips the clear, while any non-null object of another type would fail
            // the cast.
            val statusService = ObjectStore.navigate(
                decodeString(byteArrayOf(), 255)
            ) as StatusService?
            statusService?.clearStatus()
        }
        return SessionSyncManager.appStateHolder().syncForegroundSession(callCount > 0)
    }

    companion object {
        val secondaryTag = decodeString(byteArrayOf(), 30)
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 246)

        private const val DEFAULT_DELAY_MILLIS = 5 * 60 * 1000L
        const val SIX_HOURS_MILLIS = 6 * 60 * 60 * 1000L

        private var callCount = 0

        private val PREF_KEY = decodeString(byteArrayOf(), 89)

        /**
         * Loaded once when the companion is initialised; with nothing stored it starts as a
         * success at zero elapsed, so the first wait is a full window.
         */
        private var lastResult: TimestampedResult = PrefsFacade.getSerializable(
            PREF_KEY,
            TimestampedResult::class.java
        ) ?: TimestampedResult(0, true)

        val currentResult: TimestampedResult
            get() = lastResult

        fun saveResult(result: TimestampedResult) {
            lastResult = result
            PrefsFacade.putSerializable(
                PREF_KEY,
                result
            )
        }
    }
}
