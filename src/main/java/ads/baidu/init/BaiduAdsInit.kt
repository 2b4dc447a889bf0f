/*
 * Sets up the Baidu ad SDK and maps ad event names to adapter objects. setImageLoader builds the
 * SDK config from the app label and the id in settings.first, then starts it. The init listener's
 * success or fail callback sets NativeViewPoster's active flag and records a timing start under
 * getName(). That flag is checked on entry, so a call made after a successful init returns early.
 * createBridge picks an adapter by comparing the event name with fixed decoded strings and throws
 * for any other name.
 */
package ads.baidu.init

import app.ad.sdk.adapter.baidu.BaiduExpressInterstitialAdapter
import ad.express.interstitial.baidu.BaiduFeedAd
import ad.express.interstitial.baidu.BaiduSplashAdapter
import ad.express.interstitial.baidu.FullScreenVideoAdapter
import ad.express.interstitial.baidu.RewardVideoAdapter
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.TypedValue2
import app.settings2.Settings2 as RomIdentity
import app.session.SessionManager2
import app.ui.scale.TimingTracker
import ads.banner.view.AbstractRegistry
import app.utils.AppContextHolder
import app.codec.decode.decodeString
import app.log.ScopedLogger
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.jra.crypto.NativeStringDecryptor

class BaiduAdsInit : AbstractRegistry() {

    companion object {
        @JvmField
        val logTag: String = decodeString(byteArrayOf(), 81)
    }

    override fun setImageLoader(settings: TypedValue2) {
        val safeScope = NativeViewPoster.INSTANCE
        // The success callback below sets this flag to true and the fail callback sets it to
        // false, so after a failed init a later call runs the whole setup again.
        if (safeScope.isActive) {
            return
        }

        RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 211),
            decodeString(byteArrayOf(), 145))

        // markFinish runs here, before the SDK starts, while markStart runs later in the listener
        // callbacks with the result flag; both are keyed by getName().
        TimingTracker.getInstance().markFinish(getName())

        val context = AppContextHolder.getContext()
        // An exception from the package lookup, or a missing package manager or application info,
        // gives an empty app name instead of stopping setup.
        val appName = runCatching {
            val packageManager = context.packageManager
            packageManager?.getPackageInfo(context.packageName, 0)
                ?.applicationInfo
                ?.let { packageManager.getApplicationLabel(it).toString() }
                .orEmpty()
        }.getOrDefault("")

        // The SDK's debug mode follows SessionManager2's enabled flag.
        val debug = SessionManager2.getInstance().isEnabled()

        val builder = BDAdConfig.Builder()
            .setAppName(appName)
            .setAppsid(settings.first)
            .setDialogParams(
                BDDialogParams.Builder()
                    .setDlDialogType(0)
                    .setDlDialogAnimStyle(0)
                    .build()
            )
            .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                override fun success() {
                    RomIdentity.debug(decodeString(byteArrayOf(), 1),
                        decodeString(byteArrayOf(), 180))
                    // 广告SDK初始化成功后，自动启用 Scope
                    NativeViewPoster.INSTANCE.setActive(true)
                    TimingTracker.getInstance().markStart(getName(), true)
                }

                override fun fail() {
                    RomIdentity.debug(decodeString(byteArrayOf(), 162),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 196))
                    // 广告SDK失败，不启用
                    NativeViewPoster.INSTANCE.setActive(false)
                    TimingTracker.getInstance().markStart(getName(), false)
                }
            })
            .setDebug(debug)
            .setHttps(true)

        // preInit is called before init on the built config, and the permission flags below are
        // set only after both calls.
        val config = builder.build(context)
        config.preInit()
        config.init()

        // 统一权限设置
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        MobadsPermissionSettings.setPermissionLocation(true)
        MobadsPermissionSettings.setPermissionStorage(true)
        MobadsPermissionSettings.setPermissionAppList(true)

        RomIdentity.debug(decodeString(byteArrayOf(), 44),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 104))
    }

    override fun getName() = decodeString(byteArrayOf(), 97)

    /**
     * Logs the event name, then returns the first branch whose key equals it, checking branches
     * from top to bottom; a name that matches no branch throws CodedException with code -1.
     */
    override fun createBridge(event: AnalyticsEvent): AdItem {
        RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 39),
            decodeString(byteArrayOf(), 59) + event.name)
        return when (event.name) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 99) -> {
                BaiduExpressInterstitialAdapter(event)
            }
            decodeString(byteArrayOf(), 7) -> {
                BaiduSplashAdapter(event)
            }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 56) -> {
                BaiduFeedAd(event)
            }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 29) -> {
                RewardVideoAdapter(event)
            }
            decodeString(byteArrayOf(), 48) -> {
                FullScreenVideoAdapter(event)
            }
            else -> throw CodedException(
                -1,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 9)
            )
        }
    }
}
