/*
 * Combines three app signals into one Boolean LiveData and acts on every value it emits. A
 * MediatorLiveData, built lazily on first access, recomputes the state under a lock whenever the
 * config-enabled flag, the user info or the status stream changes, and it publishes only when the
 * value differs. start() attaches a permanent observer that passes every value to
 * SdkManager.storeState. The first false value also triggers a one-time counter sync, which runs
 * before that store.
 */
package app.network.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.api.repository.SessionSyncManager
import app.binding.ObjectStore
import app.binding.counter.CounterSource
import app.binding.layout.SdkManager
import app.binding.status.StatusService
import app.codec.decode.decodeString
import app.config.refresh.ConfigRefresher
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicBoolean

object NetworkStateMonitor {
    @JvmField
    val LOG_TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 41)
    /**
     * Guards initOnce so the counter sync runs at most once per process, however many false values
     * arrive.
     */
    private val initialized = AtomicBoolean(false)

    private fun initOnce() {
        if (initialized.compareAndSet(false, true)) {
            Logger2.logNotice(decodeString(byteArrayOf(), 95))
            (ObjectStore
                .navigate(NativeStringDecryptor.decryptToString(byteArrayOf(), 111)) as CounterSource?)?.getCounter()?.sync()
        }
    }

    /**
     * Seeds the mediator before any source delivers, and reads ConfigRefresher.isEnabled()
     * directly instead of its LiveData.
     */
    private fun checkConnectivity(): Boolean {
        val enabled = ConfigRefresher.isEnabled()
        Logger2.logNotice(
            decodeString(byteArrayOf(), 216) + enabled
                + NativeStringDecryptor.decryptToString(byteArrayOf(), 230) + ConfigRefresher.isEnabled() + "]"
        )
        return enabled
    }

    @Synchronized
    private fun updateState(outputLd: MediatorLiveData<Boolean>) {
        // A null or false config value counts as blocking; only an explicit true clears it.
        val block = ConfigRefresher.getEnabledLiveData().getValue() != true
        val block2 = (ObjectStore
            .navigate(NativeStringDecryptor.decryptToString(byteArrayOf(), 178)) as StatusService?)?.getState() == 2
        val block3 = SessionSyncManager.instance.userInfoLive.getValue()?.data?.isAudit() == true

        // The published value is the negation of result, so it is true when config is enabled, the
        // status equals 2 or the user is an audit user. For example, config null, status 1 and a
        // non-audit user give result true, which publishes false.
        val result = block && !block2 && !block3
        Logger2.loggerFor(decodeString(byteArrayOf(), 79))
            .debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 180) + result
                    + decodeString(byteArrayOf(), 5) + block
                    + decodeString(byteArrayOf(), 23) + !block2
                    + decodeString(byteArrayOf(), 130) + !block3
            )

        // Skipping equal values avoids extra emissions, and so avoids repeated storeState calls
        // for the same state.
        if (outputLd.getValue() != !result) {
            Logger2.logNotice(decodeString(byteArrayOf(), 109) + !result)
            outputLd.setValue(!result)
        }
    }

    private fun applyState(enable: Boolean) {
        // The one-time sync runs only on a false value, and always before the state is stored.
        if (!enable) initOnce()
        SdkManager.storeState(enable)
    }

    private fun onStateChanged(enable: Boolean) {
        Logger2.loggerFor(NativeStringDecryptor.decryptToString(byteArrayOf(), 56))
            .debug(decodeString(byteArrayOf(), 7) + enable)
        applyState(enable)
    }

    fun getLiveData(): LiveData<Boolean> = CACHED_LD

    /**
     * observeForever must run on the main thread and adds a new observer on each call, so calling
     * start twice applies every state twice. The observer also makes the mediator active, so its
     * sources begin delivering values.
     */
    fun start() {
        getLiveData().observeForever { enable -> onStateChanged(enable) }
        ConfigRefresher.start()
    }

    /**
     * The setValue inside this initializer means the first getLiveData() call must happen on the
     * main thread.
     */
    private val CACHED_LD: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(ConfigRefresher.getEnabledLiveData()) { updateState(this) }
            addSource(SessionSyncManager.instance.userInfoLive) { updateState(this) }
            (ObjectStore
                .navigate(NativeStringDecryptor.decryptToString(byteArrayOf(), 201)) as StatusService?)
                ?.getStatusLive()?.let { statusLive ->
                    addSource(statusLive) { updateState(this) }
                }
            setValue(checkConnectivity())
        }
    }
}
