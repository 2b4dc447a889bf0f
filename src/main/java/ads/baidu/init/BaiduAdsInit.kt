package ads.baidu.init

import app.ads.sdk.baidu.adapter.BaiduExpressInterstitialAdapter
import ad.express.interstitial.baidu.BaiduFeedAd
import ad.express.interstitial.baidu.BaiduSplashAdapter
import ad.express.interstitial.baidu.FullScreenVideoAdapter
import ad.express.interstitial.baidu.RewardVideoAdapter
import app.ad.nativeview.MainScopeProvider
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.TypedValue2
import vendor.props.RomIdentity
import app.session.SessionManager2
import app.ui.scale.TimingTracker
import ads.banner.view.AbstractRegistry
import app.utils.AppContextHolder
import app.codec.decode.Base64DecodeKt
import app.log.ScopedLogger
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.jra.crypto.NativeStringDecryptor

class BaiduAdsInit : AbstractRegistry() {

    companion object {
        @JvmField
        val logTag: String = Base64DecodeKt.decodeString(byteArrayOf(), 81)
    }

    override fun setImageLoader(settings: TypedValue2) {
        val safeScope = MainScopeProvider.AdExecutor.getScope()
        if (!safeScope.isActive) {
            return
        }

        ScopedLogger.debug(RomIdentity.CURRENT, NativeStringDecryptor.decryptToString(byteArrayOf(), 211),
            Base64DecodeKt.decodeString(byteArrayOf(), 145))

        TimingTracker.getLazyInstance().markFinish(getName())

        val context = AppContextHolder.getContext()
        val appName = runCatching {
            val packageManager = context.packageManager
            packageManager?.getPackageInfo(context.packageName, 0)
                ?.applicationInfo
                ?.let { packageManager.getApplicationLabel(it).toString() }
                .orEmpty()
        }.getOrDefault("")

        val debug = SessionManager2.getInstance().isEnabled()

        val builder = BDAdConfig.Builder()
            .setAppName(appName)
            .setAppsid(settings.appId)
            .setDialogParams(
                BDDialogParams.Builder()
                    .setDlDialogType(0)
                    .setDlDialogAnimStyle(0)
                    .build()
            )
            .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                override fun success() {
                    ScopedLogger.debug(RomIdentity.CURRENT, Base64DecodeKt.decodeString(byteArrayOf(), 1),
                        Base64DecodeKt.decodeString(byteArrayOf(), 180))
                    // 广告SDK初始化成功后，自动启用 Scope
                    MainScopeProvider.AdExecutor.setActive(true)
                    TimingTracker.getLazyInstance().markStart(getName(), true)
                }

                override fun fail() {
                    ScopedLogger.debug(RomIdentity.CURRENT, Base64DecodeKt.decodeString(byteArrayOf(), 162),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 196))
                    // 广告SDK失败，不启用
                    MainScopeProvider.AdExecutor.setActive(false)
                    TimingTracker.getLazyInstance().markStart(getName(), false)
                }
            })
            .setDebug(debug)
            .setHttps(true)

        val config = builder.build(context)
        config.preInit()
        config.init()

        // 统一权限设置
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        MobadsPermissionSettings.setPermissionLocation(true)
        MobadsPermissionSettings.setPermissionStorage(true)
        MobadsPermissionSettings.setPermissionAppList(true)

        ScopedLogger.debug(RomIdentity.CURRENT, Base64DecodeKt.decodeString(byteArrayOf(), 44),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 104))
    }

    override fun getName() = Base64DecodeKt.decodeString(byteArrayOf(), 97)

    override fun createBridge(event: AnalyticsEvent): AdItem {
        ScopedLogger.debug(RomIdentity.CURRENT, NativeStringDecryptor.decryptToString(byteArrayOf(), 39),
            Base64DecodeKt.decodeString(byteArrayOf(), 59) + event.name)
        return when (event.name) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 99) -> {
                BaiduExpressInterstitialAdapter(event)
            }
            Base64DecodeKt.decodeString(byteArrayOf(), 7) -> {
                BaiduSplashAdapter(event)
            }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 56) -> {
                BaiduFeedAd(event)
            }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 29) -> {
                RewardVideoAdapter(event)
            }
            Base64DecodeKt.decodeString(byteArrayOf(), 48) -> {
                FullScreenVideoAdapter(event)
            }
            else -> throw CodedException(
                -1,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 9)
            )
        }
    }
}
