package app.gate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.repository.SessionSyncManager
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import app.lifecycle.AppContextHolder
import app.network.response.ResultCallback
import app.network.util.NetworkUtils
import app.prefs.SettingsStore
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gate entire app startup logic behind delay.
 * Uses network-aware delay: no network proceeds immediately, with network waits a fixed delay
 */
class StartupGate private constructor() {

    companion object {
//        时间窗口
        private const val DURATION_MS5 = 5000L
        private val tag: String = decodeString(byteArrayOf(), 210)
        val instance: StartupGate by lazy { StartupGate() }
    }

    // Gate callback and delay job — cleared after finish
    private var onResult: ResultCallback<Boolean>? = null
    private var launchJob: Job? = null

    /**
     * Returns delay in milliseconds based on network availability
     */
    fun getDelayMillis(): Long {
        return if (NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) DURATION_MS5 else 0L
    }

    /**
     * Starts the gate and reports through the callback once it finishes.
     * Uses network-aware delay:
     * - No network: immediate proceed
     * - Network available: wait the fixed delay
     * Finishes early as soon as the observed session data emits.
     */
    fun start(activity: FragmentActivity, callback: ResultCallback<Boolean>) {
        onResult = callback

        // finish the gate as soon as the observed session data emits
        val sessionManager = SessionSyncManager.instance
        sessionManager.userInfoLive.observe(activity) { check ->
                finish(NativeStringDecryptor.decryptToString(byteArrayOf(), 190))

        }
//        固定时间窗口
        launchJob = activity.lifecycleScope.launch {
            val delayMs = getDelayMillis()
            AppLog.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 92), decodeString(byteArrayOf(), 229) + delayMs)

            delay(delayMs)

            finish(NativeStringDecryptor.decryptToString(byteArrayOf(), 32), true)
        }
    }

    private fun finish(tag: String, bypass: Boolean = false): Boolean {
        val logTag = decodeString(byteArrayOf(), 82)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 155)).append(tag)
        AppLog.warn(logTag, builder.append(decodeString(byteArrayOf(), 40)).append(bypass).toString())
        SettingsStore.getInstance().setLongSettingA(System.currentTimeMillis())
        onResult?.accept(true)
        onResult = null
        launchJob?.cancel()
        launchJob = null
        return true
    }

}
