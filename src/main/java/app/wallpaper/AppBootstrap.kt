/*
 * Holds one app-wide bootstrap object that wires up reporting, analytics and a readiness flag.
 * start marks the SDK ready, initialises reporting and observes session page data forever. One
 * observer switches analytics on or off from a stored setting, and observeLoadState sets readiness
 * from responses or at once. initAnalytics registers fixed build and device extras, plus a
 * listener that computes changing extras on each request. shutdown hands the readiness LiveData to
 * ReadyStateMonitor, logs the SDK in and starts observing the provider status.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.databinding5.Resource.report.sink.RemoteConfig as ExtraInfoSource
import app.databinding5.Resource.report.sink.ReportConfig
import app.login.prefs.PrefsStore
import ads.core.tracking.ReportManager
import app.databinding5.SdkManager
import app.clock.DelayProvider
import app.binding3.ReadyStateMonitor
import app.device.identity.AppDeviceInfo
import app.build.BuildDateProvider
import app.build.DeviceInfo
import app.build.ShellExecutor
import status.gate.ProviderGate
import app.base.framework.core.AppPackageInfo
import app.binding.layout.EventReporter
import app.binding.layout.ExternalFlagStore
import app.binding.layout.Prefs
import app.proxy.ServiceProxy
import app.api.model.ApiResponse
import app.api.repository.SessionSyncManager
import analytics.event.model.SettingsReader
import app.codec.decode.decodeString
import app.config3.Constants.AltKeys
import app.databinding5.ActivityTracker
import app.lifecycle.AppContextHolder
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor.decryptToString
import kotlin.jvm.JvmStatic

class AppBootstrap private constructor(){
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent getInstance calls all receive the
         * same instance.
         */
        private val instanceLazy: Lazy<AppBootstrap> = lazy { AppBootstrap() }

        @JvmStatic
        fun getInstance(): AppBootstrap = instanceLazy.value

        @JvmField
        val secondaryTag = decryptToString(byteArrayOf(), 121)

        /**
         * Analytics is turned off when the stored integer setting is nonzero, and on when it is
         * zero or missing, because the default is 0.
         */
        private fun applyStatusFlag(response: ApiResponse<*>) {
            val blocked = SettingsReader.getInt(decryptToString(byteArrayOf(), 44), 0) != 0
            SdkManager.getInstance().setAnalyticsEnabled(!blocked)
        }

        /**
         * Only successful responses change readiness. A true stored flag reports an event and sets
         * readiness to false; otherwise readiness becomes true. Failed responses leave the
         * previous value in place.
         */
        private fun handleUpdate(bootstrap: AppBootstrap, response: ApiResponse<*>) {
            if (response.isSuccess) {
                if (SettingsReader.getBoolean(decodeString(byteArrayOf(), 106), false)) {
                    EventReporter.trackEvent(decodeString(byteArrayOf(), 38))
                    bootstrap.isReadyLiveData.setValue(false)
                } else {
                    bootstrap.isReadyLiveData.setValue(true)
                }
            }
        }

    }
    /**
     * isKeyAllowed requires membership here, so with this empty list it returns false for every
     * key.
     */
    private val whitelist = listOf<String>()

    /**
     * Starts false and is written only by observeLoadState and handleUpdate. shutdown passes it to
     * ReadyStateMonitor.
     */
    private val isReadyLiveData = MutableLiveData<Boolean>(false)

    /**
     * Must run on the main thread, because LiveData setValue and observeForever both require it.
     */
    fun start() {
        SdkManager.getInstance().readyState.setValue(true)

        ReportManager.getInstance().init(AppContextHolder.getApplication())

        observeLoadState()
        // This observer is separate from the one added in observeLoadState, so a single emission
        // can run both handlers.
        SessionSyncManager.instance.pageDataLive.observeForever { response ->
            applyStatusFlag(response)
        }
    }

    fun initAnalytics() {
        val app = AppContextHolder.getApplication()

        ActivityTracker.get().init(app)

        // These extras are captured once, at this call, so they reflect build and device state at
        // that moment only.
        val reportConfig = ReportConfig.instance
        reportConfig.putAllExtras(
            mapOf(
                decodeString(byteArrayOf(), 95) to AppPackageInfo.getAppPackageVersion(),
                decryptToString(byteArrayOf(), 132) to Build.TYPE,
                decodeString(byteArrayOf(), 9) to DeviceInfo.getMaxVersion().toString(),
                decryptToString(byteArrayOf(), 211) to DeviceInfo.getBuildDate().toString(),
                decryptToString(byteArrayOf(), 157) to DeviceInfo.getAbi().toString(),
                decryptToString(byteArrayOf(), 136) to BuildDateProvider.getBuildDate().toString(),
                decodeString(byteArrayOf(), 83) to AltKeys.KEY.toString(),
                decryptToString(byteArrayOf(), 22) to DeviceInfo.getFirstInstallTime(app).toString(),
                decryptToString(byteArrayOf(), 243) to ShellExecutor.getSystemInfo().toString()
            )
        )
        ReportConfig.instance.registerListener(object : ExtraInfoSource {
            // A key is skipped exactly when isKeyAllowed returns true for it.
            override fun shouldSkip(key: String): Boolean {
                return isKeyAllowed(key)
            }

            // Recomputed on every call. It reports whether a load time is stored, the server sync
            // wall time (0 when no server date exists) and a stored long that defaults to 0. It
            // also reports whether this app's package owns the active live wallpaper;
            // getWallpaperInfo returns null for a static wallpaper, so that case takes the second
            // value.
            override fun getExtraInfo(): Map<String, String> {
                val serverDate = DelayProvider.getInstance().getServerDate()
                return mapOf(
                    decodeString(byteArrayOf(), 61) to (Prefs.loadTime() > 0).toString(),
                    decodeString(byteArrayOf(), 69) to (serverDate?.wallAtSync ?: 0L).toString(),
                    decodeString(byteArrayOf(), 230) to
                            if (WallpaperManager.getInstance(AppContextHolder.getApplication()).getWallpaperInfo()
                                    ?.packageName == AppContextHolder.getApplication().packageName
                            ) decodeString(byteArrayOf(), 239) else decryptToString(byteArrayOf(), 161),

                    decryptToString(byteArrayOf(), 193) to PrefsStore.instance.getLong(
                        decodeString(byteArrayOf(), 247), 0L).toString()
                )
            }
        })
        SdkManager.getInstance().trackingEnabled = ExternalFlagStore.isDebugMode()

        val identity = AppDeviceInfo()
        SdkManager.getInstance().updateConfig(identity)
    }

    /**
     * When the service proxy is not running, readiness becomes true at once. Otherwise it waits
     * for handleUpdate to see a successful response.
     */
    private fun observeLoadState(){
        if (ServiceProxy.isRunning()) {
            SessionSyncManager.instance.pageDataLive.observeForever {
                handleUpdate(this, it)
            }
        } else {
            isReadyLiveData.value = true

        }
    }

    fun shutdown(context: Context) {
        // From this call on, ReadyStateMonitor sees every later change to the readiness flag.
        ReadyStateMonitor.addSource(isReadyLiveData)

        SdkManager.getInstance().login()

        ProviderGate.getProvider().observeStatus()
        Logger2.logWarn(decryptToString(byteArrayOf(), 52), decryptToString(byteArrayOf(), 227))
    }

    // A key is allowed when it is whitelisted and not contained in the stored list
    private fun isKeyAllowed(key: String): Boolean {
        // Elvis binds tighter than &&, so a null stored list counts as true and only whitelist
        // membership decides. For example, a key that is whitelisted and also in the stored list
        // gives true && false, which is false.
        return whitelist.contains(key) && SettingsReader.getStringList(decodeString(byteArrayOf(), 13))?.contains(key)?.not() ?: true
    }

}
