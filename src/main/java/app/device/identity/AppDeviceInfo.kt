/*
 * Gives the session layer facts about this app and device through the CacheConfig interface. Each
 * value is read fresh on every call, from the application context, DeviceIdRegistry's provider,
 * Constants.AltKeys and the default locale. Nothing is cached, so a provider registered later is
 * picked up on the next call.
 */
package app.device.identity

import android.content.Context
import android.net.ConnectivityManager
import app.config3.Constants
import app.device.id.core.registry.DeviceIdRegistry
import app.network.response.CacheConfig
import app.utils.AppContextHolder
import java.util.Locale

/**
 * This app and device, as app.databinding5.SdkManager hands them to the session manager
 * (app.wallpaper.AppBootstrap puts it in place). The identifiers come from DeviceIdRegistry's provider.
 */
class AppDeviceInfo : CacheConfig {

    private val context: Context
        get() = AppContextHolder.getApplication()

    /**
     * Until a provider is registered, each access builds a new DeviceIdentityProvider, so the
     * identifier getters still return values.
     */
    private val provider: DeviceIdentityProvider
        get() = DeviceIdRegistry.instanceLazy.provider ?: DeviceIdentityProvider()

    /** The device's Android ID keys the session. */
    override fun getCacheKey(): String = provider.getAndroidId(context)

    override fun getAppId(): String = Constants.AltKeys.appId ?: ""

    override fun getAppKey(): String = ""

    override fun getChannel(): String = Constants.AltKeys.channel ?: ""

    override fun getVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override fun getImei(): String = provider.getImei(context)

    override fun getPackageName(): String = context.packageName

    override fun getCountry(): String = Locale.getDefault().country

    @Suppress("DEPRECATION")
    override fun getNetworkType(): String =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.typeName ?: ""

    override fun getOaid(): String = provider.getOaid()

    /**
     * The current display metrics in pixels, width first: 1080 by 2340 gives "1080x2340".
     */
    override fun getScreenSize(): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
