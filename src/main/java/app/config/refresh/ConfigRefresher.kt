package app.config.refresh

import androidx.annotation.MainThread
import kotlin.collections.mapOf as arrayMapOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.support.keys.EventNames
import app.logging.Logger2 as LogWriter
import app.codec.decode.decodeString
import app.binding.layout.SdkManager
import app.api.model.ApiResponse
import app.api.repository.SessionSyncManager
import analytics.event.model.ActivityInfo2
import app.util.lazy.background.work.DelegatingWorker
import app.clock.DelayProvider
import com.jra.crypto.NativeStringDecryptor

/**
 * Decides, from the configured interval and the SDK state, whether refreshing is
 * currently allowed and publishes the resulting enabled state.
 */
object ConfigRefresher {
    private val TAG = EventNames.ConfigKeys.tag()
    private const val ONE_DAY_IN_SECONDS = 86400L

    private var isEnabled: Boolean = FieldReader.storedFlag()

    private var intervalMillis: Long = -1

    private val enableLiveData = MutableLiveData(true)


    private fun getLastTimeInMillis() = FieldReader.storedTimestamp()

    /** Subscribe to config and SDK state changes, then run an initial refresh pass. */
    fun start() {
        // Refresh when remote config payload updates.
        SessionSyncManager.instance.pageDataLive.observeForever { response ->
            onConfigLoaded(response)
        }

        // Refresh when the SDK state reports true.
        SdkManager.enabledLive().observeForever { enabled ->
            onEnabledChanged(enabled)
        }

        // Always make an initial attempt.
        refresh()
    }

    /** Re-evaluate refresh eligibility when the SDK state turns true. */
    private fun onEnabledChanged(enabled: Boolean) {
        if (enabled) {
            LogWriter.logNotice(decodeString(byteArrayOf(), 105) + enabled)
            refresh()
        }
    }

    /**
     * Decide whether a refresh should be attempted now by evaluating the schedule.
     *
     * While the interval is still ahead of the clock, a [RefreshTask] is scheduled for the
     * remaining time and the refresh is deferred; otherwise it is eligible.
     */
    private fun shouldRefresh(): Boolean {
        var canRefresh = true

        if (intervalMillis != 0L) {
            val now = DelayProvider.getInstance().now()
            val remaining = intervalMillis - now

            LogWriter.logNotice(NativeStringDecryptor.decryptToString(byteArrayOf(), 175) + now + decodeString(byteArrayOf(), 164) + intervalMillis)

            if (remaining > 0L) {
                DelegatingWorker.enqueue(RefreshTask::class.java, remaining)
            }

            canRefresh = remaining <= 0L
        }

        LogWriter.logNotice(TAG + NativeStringDecryptor.decryptToString(byteArrayOf(), 125) + canRefresh + NativeStringDecryptor.decryptToString(byteArrayOf(), 82) + intervalMillis + "]")

        persistTimestamp(canRefresh)

        return canRefresh
    }

    fun setEnabled(enabled: Boolean) {
        FieldReader.writeEnabled(enabled)
        this.isEnabled = enabled
    }

    fun isEnabled() = isEnabled


    private fun persistTimestamp(flag: Boolean) {
        FieldReader.writeFlag(flag)
    }

    /** Extract [intervalMillis] (one day by default) from the remote config payload and refresh. */
    private fun onConfigLoaded(response: ApiResponse<*>?) {
        val remote = response?.data as ActivityInfo2? ?: return
        val config = remote.remoteConfig() ?: return

        val seconds = config.intervalText()
            .toLongOrNull() ?: ONE_DAY_IN_SECONDS

        intervalMillis = seconds * 1000L

        refresh()
    }

    private fun insertTimestamp(value: Long) {
        FieldReader.writeTimestamp(value)
    }

    private fun buildParams(key: String, value: Int): Map<String, String> =
        arrayMapOf(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 248) to value.toString(),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 118) to key
        )

    private fun isBlockEnable() = FieldReader.isEnabledStored()

    /**
     * Coordinates refresh attempts based on interval bookkeeping and SDK state.
     */
    @Synchronized
    @MainThread
    fun refresh() {
        val enabled: Boolean

        when {
            // SDK check passed or refreshing is switched off.
            SdkManager.isLiveTrue() || !isEnabled() -> enabled = false

            FieldReader.isRefreshing() -> {
                LogWriter.logNotice(NativeStringDecryptor.decryptToString(byteArrayOf(), 82))
                enabled = false
            }

            intervalMillis < 0L -> {
                // No interval has been loaded yet.
                LogWriter.logNotice(TAG + NativeStringDecryptor.decryptToString(byteArrayOf(), 230) + intervalMillis + "]")
                enabled = true
            }

            getLastTimeInMillis() != intervalMillis -> {
                // Interval changed: store it and evaluate the schedule.
                insertTimestamp(intervalMillis)
                enabled = !shouldRefresh()
            }

            getLastTimeInMillis() == intervalMillis && isBlockEnable() -> {
                LogWriter.logNotice(decodeString(byteArrayOf(), 90))
                enabled = false
            }

            else -> enabled = !shouldRefresh()
        }

        LogWriter.logNotice(NativeStringDecryptor.decryptToString(byteArrayOf(), 123) + enabled)

        setEnabled(enabled)
        enableLiveData.value = enabled
    }

    fun getEnabledLiveData(): LiveData<Boolean> = enableLiveData
}
