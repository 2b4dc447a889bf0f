/*
 * Connects one ad platform to the shared ad registry. setImageLoader starts the platform SDK and
 * records the result, and createBridge turns an ad request event into the matching adapter. The
 * active flag on AdSdkSingleton is the shared state: it is checked before init and set by the init
 * callback. The name from getName keys the TimingTracker marks on both the start path and the
 * callback path.
 */
package app.sdk.task.adboot

import ads.banner.view.AbstractRegistry
import ads.feed.view.AdSdkManager
import ads.feed.view.AdSdkSingleton
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.TypedValue2
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.utils.AppContextHolder
import app.ui.scale.TimingTracker
import ad.csj.splash.CsjSplashAdapter
import ad.csj.splash.FullScreenVideoAdapter
import app.ads.core.adapter.csj.BackoffAction as RewardVideoAdapter
import ad.csj.splash.TtNativeExpressAdapter
import ad.csj.splash.BaiduExpressInterstitialAdapter as ToutiaoFeedAdapter
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity

/**
 * 广告平台 初始化
 */
class LoginInitializer : AbstractRegistry() {

    companion object {
        @JvmField
        val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 142)
    }

    override fun setImageLoader(value: TypedValue2) {
        // Returns without work once an earlier init has succeeded. After a failure the flag is
        // false, so calling this again retries the init.
        if (AdSdkSingleton.INSTANCE.isActive) {
            return
        }
        RomIdentity.debug(
            decodeString(byteArrayOf(), 90),
            decodeString(byteArrayOf(), 17)
        )
        TimingTracker.getInstance().markFinish(getName())

        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 34),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 238)
        )
        // The SDK gets the application context and value.first, and the outcome arrives only
        // through the callback below.
        AdSdkManager.init(
            AppContextHolder.getApplication(),
            value.first,
            object : AdSdkManager.InitCallback {
                override fun onSuccess() {
                    AdSdkSingleton.INSTANCE.setActive(true)
                    TimingTracker.getInstance().markStart(getName(), true)
                    RomIdentity.debug(
                        decodeString(byteArrayOf(), 174),
                        decodeString(byteArrayOf(), 126)
                    )
                }

                // Failure clears the active flag, records a failed timing mark, and then logs the
                // numeric code and the message joined into one string.
                override fun onFail(code: Int, msg: String) {
                    AdSdkSingleton.INSTANCE.setActive(false)
                    TimingTracker.getInstance().markStart(getName(), false)
                    val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 186)
                    val builder = StringBuilder()
                    builder.append(decodeString(byteArrayOf(), 190)).append(code)
                    RomIdentity.debug(
                        tag,
                        builder.append(decodeString(byteArrayOf(), 186)).append(msg).toString()
                    )
                }
            })
        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 160),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
        )
    }

    override fun getName(): String {
        return decodeString(byteArrayOf(), 68)
    }

    override fun createBridge(analyticsEvent: AnalyticsEvent): AdItem {
        RomIdentity.debug(
            decodeString(byteArrayOf(), 175),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 244) + analyticsEvent.name
        )
        // Picks the adapter by event name, and the first matching branch wins. Two names share the
        // full-screen video adapter, and any other name throws CodedException with code -1 rather
        // than returning null.
        return when (analyticsEvent.name) {
            decodeString(byteArrayOf(), 181), NativeStringDecryptor.decryptToString(byteArrayOf(), 47) -> FullScreenVideoAdapter(analyticsEvent)
            decodeString(byteArrayOf(), 249) -> CsjSplashAdapter(analyticsEvent)
            decodeString(byteArrayOf(), 240) -> ToutiaoFeedAdapter(analyticsEvent)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 36) -> RewardVideoAdapter(analyticsEvent)
            NativeStringDecryptor.decryptToString(byteArrayOf(), 238) -> TtNativeExpressAdapter(analyticsEvent)
            else -> throw CodedException(-1, decodeString(byteArrayOf(), 51))
        }
    }
}
