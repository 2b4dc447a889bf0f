/*
 * Keeps one shared SDK state: a configuration, debug and tracking flags, and LiveData for the
 * login and ready states. login() runs only while not logged in, resets the delay provider, then
 * has initSdk hand the cache key, tracking flag and a config-backed AppInfo to the session
 * manager. After that it registers an extra-info source and marks the state logged in. readyState
 * is also exposed as a Flow.
 */
package app.databinding5

import ads.core.common.PrefixedLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ads.model2.AppInfo
import app.clock.DelayProvider
import app.codec.decode.decodeString
import app.databinding5.Resource.ExtraInfoSource
import app.databinding5.core.info.registry.ExtraInfoRegistry
import app.keyboard.ValueStore
import app.log.AppLogger
import app.network.response.CacheConfig
import app.session.SessionManager2
import app.util.lazy.DefaultCacheConfig
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class SdkManager private constructor() {
    
    /**
     * Starts false and is set true only by login(), whose early return depends on it.
     */
    val loggedInState = MutableLiveData<Boolean>(false)
    
    /**
     * Used until updateConfig replaces it, so call updateConfig before login() or initSdk reads
     * this default.
     */
    var config: CacheConfig = DefaultCacheConfig()
    
    var debugEnabled = false
    
    /** Forwarded to the session manager, [AppLogger] and [PrefixedLogger]. */
    var trackingEnabled = false
        set(value) {
            field = value
            // Only PrefixedLogger follows the setter at once; the session manager and AppLogger
            // get the flag only when initSdk or updateConfig runs.
            PrefixedLogger.getInstance().enabled = value
        }
    
    /**
     * This class never writes it, so it stays false unless changed elsewhere.
     */
    val readyState = MutableLiveData<Boolean>(false)

    /**
     * [readyState] as a flow (what lifecycle-livedata-ktx's asFlow does): observed on the main thread while
     * collected; com.talmetec.AnalyticsInitializer starts the Umeng SDK on its first true.
     */
    val flowStateHolder: Flow<Boolean>
        get() = callbackFlow {
            val observer = Observer<Boolean> { trySend(it) }
            // observeForever delivers the current value right away, so a collector first receives
            // the present state, false at the start.
            readyState.observeForever(observer)
            // Removing the observer when collection ends keeps the LiveData from holding a dead
            // observer.
            awaitClose { readyState.removeObserver(observer) }
        }.flowOn(Dispatchers.Main.immediate)
    
    /**
     * Pushes the current settings and an [AppInfo] backed by [config] to the session manager.
     */
    private fun initSdk() {
        ValueStore.logWarn(decodeString(byteArrayOf(), 197), decodeString(byteArrayOf(), 81))
        
        val sessionManager = SessionManager2.getInstance()
        
        // The cache key is read only here, so a later updateConfig does not resend it.
        sessionManager.saveLastMessage(config.getCacheKey())
        sessionManager.setEnabled(trackingEnabled)
        AppLogger.getInstance().consoleEnabled = trackingEnabled
        
        // Configuration initialization - provide session information
        val appInfo = object : AppInfo {
            override fun getAppId() = config.getAppId()
            override fun getAppKey() = config.appKey
            override fun getBrand() = config.getAppId()
            override fun getChannel() = config.getChannel()
            override fun getVersion() = config.getVersion()
            override fun getDeviceId() = ""
            override fun getImei() = config.getImei()
            override fun getAndroidId() = ""
            override fun getModel() = ""
            override fun getOsVersion() = ""
            override fun getPackageName() = config.getPackageName()
            override fun getCountry() = config.getCountry()
            override fun getLanguage() = ""
            override fun getNetworkType() = config.getNetworkType()
            override fun getOaid() = config.oaid
            override fun getScreenSize() = config.getScreenSize()
        }
        
        sessionManager.applyState(appInfo)
    }
    
    /** Whether HTTP clients may go through the system's proxy: only while debugging. */
    fun isProxyAllowed(): Boolean = debugEnabled

    /** Whether [login] has completed. */
    fun isLoggedIn(): Boolean = loggedInState.value ?: false
    
    /**
     * Replaces the configuration and re-applies [trackingEnabled].
     */
    fun updateConfig(newConfig: CacheConfig) {
        // Pushes the flag but does not rerun initSdk.
        SessionManager2.getInstance().setEnabled(trackingEnabled)
        AppLogger.getInstance().consoleEnabled = trackingEnabled
        config = newConfig
    }
    
    /**
     * Forwards [enabled] to the session manager.
     */
    fun setAnalyticsEnabled(enabled: Boolean) {
        // Independent of trackingEnabled.
        SessionManager2.getInstance().setStateFromBoolean(enabled)
    }
    
    /**
     * Starts the SDK once; later calls do nothing.
     */
    fun login() {
        if (isLoggedIn()) return
        ValueStore.logWarn(NativeStringDecryptor.decrypt(byteArrayOf(), 205), decodeString(byteArrayOf(), 16))
        DelayProvider.getInstance().reset()
        initSdk()
        ExtraInfoRegistry.getInstance().register(ExtraInfoSource.injectSession())
        // Set last: if an earlier step throws, the state stays false and the next login() starts
        // over. LiveData's value setter must run on the main thread.
        loggedInState.value = true
        ValueStore.logWarn(
            NativeStringDecryptor.decrypt(byteArrayOf(), 131),
            NativeStringDecryptor.decrypt(byteArrayOf(), 175)
        )
    }
    
    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls still share one instance.
         */
        private val sharedInstance by lazy { SdkManager() }
        
        /**
         * Computed once, when the companion object is initialized.
         */
        @JvmField
        val configKey: String = NativeStringDecryptor.decrypt(byteArrayOf(), 188)
        
        @JvmStatic
        fun getInstance(): SdkManager = sharedInstance
    }
}
