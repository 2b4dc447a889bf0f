package app.gate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.core.loader.RequestConfig
import app.api.repository.SessionSyncManager
import app.binding.layout.SdkManager
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import app.lifecycle.AppContextHolder
import app.network.response.ResultCallback
import app.network.util.NetworkUtils
import app.prefs.SettingsStore
import app.proxy.ServiceProxy
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gate entire app startup logic behind delay.
 * Uses network-aware delay: no network proceeds immediately, otherwise 7000 ms or 3000 ms
 */
class LaunchGate private constructor() {

    companion object {
        private val tag: String = decodeString(byteArrayOf(), 216)

        val instance: LaunchGate by lazy { LaunchGate() }
    }

    private var onResult: ResultCallback<Boolean>? = null
    private var launchJob: Job? = null

    /**
     * Returns true if the request config result and the current session are both available.
     * Both conditions must be met for the gate to be considered open.
     */
    private fun isReady(): Boolean {
        if (RequestConfig.getInstance().resultLiveData.value == null) {
            AppLog.warn(decodeString(byteArrayOf(), 191), NativeStringDecryptor.decryptToString(byteArrayOf(), 11))
            return false
        }
        if (SessionSyncManager.instance.sessionInfoValue() == null) {
            AppLog.warn(decodeString(byteArrayOf(), 180), NativeStringDecryptor.decryptToString(byteArrayOf(), 21))
            return false
        }
        return true
    }

    /**
     * Returns delay in milliseconds based on network availability
     */
    fun getDelayMillis(): Long {
        val context = AppContextHolder.getApplication()
        return if (!NetworkUtils.isNetworkAvailable(context)) {
            // No network - skip delay and proceed immediately
            0L
        } else {
            val timeSinceLaunch = SettingsStore.getInstance().getLongSettingA()

            if (timeSinceLaunch < 1000L) {
                // Under 1000 ms - use longer delay
                7000L
            } else {
                // Otherwise - use shorter delay
                3000L
            }
        }
    }

    /**
     * Starts the gate and reports through the callback once it finishes.
     * Uses network-aware delay:
     * - No network: immediate proceed
     * - Stored value under 1000 ms: wait 7000 ms
     * - Otherwise: wait 3000 ms
     * Finishes early once ready, or when the observed data emits a non-null value.
     */
    fun start(activity: FragmentActivity, callback: ResultCallback<Boolean>) {
        onResult = callback
        ServiceProxy.refresh()
        // if already ready, proceed right away
        if(finish(decodeString(byteArrayOf(), 249))){ return }

        // finish the gate as soon as the request config result or the session data arrives
        RequestConfig.getInstance().resultLiveData.observe(activity) { earlyCheck ->
            if (earlyCheck != null) {
               finish(NativeStringDecryptor.decryptToString(byteArrayOf(), 150))
            }
        }
        val sessionManager = SessionSyncManager.instance
        sessionManager.sessionInfoLive.observe(activity) { check ->
            if (check != null) {
                finish(NativeStringDecryptor.decryptToString(byteArrayOf(), 45))
            }
        }
        launchJob = activity.lifecycleScope.launch {
            val delayMs = getDelayMillis()
            AppLog.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 126), decodeString(byteArrayOf(), 192) + delayMs)

            delay(delayMs)

            finish(decodeString(byteArrayOf(), 14), true)
        }

        NativeStringDecryptor.decryptToString(byteArrayOf(), 177)
        SdkManager.runPendingAction()
    }

    private fun finish(tag: String, bypass: Boolean = false): Boolean {
        val logTag = decodeString(byteArrayOf(), 242)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 253)).append(tag)
        AppLog.warn(logTag, builder.append(decodeString(byteArrayOf(), 140)).append(bypass).toString())


        if (bypass || isReady()) {
            AppLog.warn(decodeString(byteArrayOf(), 147), NativeStringDecryptor.decryptToString(byteArrayOf(), 47))
            SettingsStore.getInstance().setLongSettingA(System.currentTimeMillis())
            onResult?.accept(true)
            onResult = null
            launchJob?.cancel()
            launchJob = null
            return true
        }
        return false
    }
}
