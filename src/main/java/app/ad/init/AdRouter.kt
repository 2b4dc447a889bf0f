/*
 * Connects the adapters from ad.kuaishou.nativead to the registry contract inherited from
 * AbstractRegistry. setImageLoader runs SDK setup unless PrefsSingleton already reports active.
 * createBridge turns each incoming AnalyticsEvent into an adapter by comparing its name with
 * decoded constant strings. getName supplies the key that identifies this registry and that names
 * the timing mark recorded during setup.
 */
package app.ad.init

import ad.kuaishou.nativead.BaiduExpressInterstitialAdapter
import ad.kuaishou.nativead.FullScreenVideoAdapter
import ad.kuaishou.nativead.KsInterstitialAdapter
import ad.kuaishou.nativead.KsRewardVideoAdapter
import ad.kuaishou.nativead.SplashAdapter
import app.ad.view.KsSdkInitializer
import app.ad.view.PrefsSingleton
import ads.banner.view.AbstractRegistry
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.TypedValue2
import app.codec.decode.decodeString
import app.ui.scale.TimingTracker
import app.utils.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity

/**
 * 客户端广告适配器注册表
 */
class AdRouter : AbstractRegistry() {

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 70)
    }

    /**
     * The method returns at once when PrefsSingleton.INSTANCE.isActive is true, so neither the
     * timing mark nor KsSdkInitializer.init runs. Otherwise it marks the launch timer finished
     * under getName() and passes the application context and event.first to the SDK initializer,
     * logging before and after.
     */
    override fun setImageLoader(event: TypedValue2) {
        if (PrefsSingleton.INSTANCE.isActive) return
        RomIdentity.debug(
            decodeString(byteArrayOf(), 7),
            decodeString(byteArrayOf(), 130)
        )

        var mLaunchTimer = TimingTracker.getInstance()
        mLaunchTimer.markFinish(name)
        KsSdkInitializer.init(AppContextHolder.getContext(), event.first)

        RomIdentity.debug(
            decodeString(byteArrayOf(), 7),
            decodeString(byteArrayOf(), 255)
        )
    }

    override fun getName(): String
        = decodeString(byteArrayOf(), 24)

    override fun createBridge(event: AnalyticsEvent): AdItem {
        RomIdentity.debug(
            decodeString(byteArrayOf(), 170),
            decodeString(byteArrayOf(), 12) + event.name
        )
        // The branches are tested from top to bottom and the first equal string wins. A name that
        // matches none of the five throws CodedException with code -1; no default adapter is
        // returned.
        return when (event.name) {
            decodeString(byteArrayOf(), 66) -> SplashAdapter(event)
            decodeString(byteArrayOf(), 128) -> KsInterstitialAdapter(event)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 217) -> BaiduExpressInterstitialAdapter(event)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 102) -> KsRewardVideoAdapter(event)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 169) -> FullScreenVideoAdapter(event)
            else -> throw CodedException(
                -1,
                decodeString(byteArrayOf(), 189)
            )
        }
    }


}
