/*
 * Wraps a GDT unified interstitial ad as a buffered ad task. requestAd defers its work until
 * GrantResultCallback is ready, then builds the ad on the current activity or the proxy activity
 * and starts loading it. The SDK listener reports load, failure, exposure, click and close through
 * the base-class callbacks. The single ad field is shared by every method: readiness, priority,
 * showing and bid reporting all read it, and releaseResources destroys and clears it. A load
 * counts as done only when rendering succeeds.
 */
package ad.gdt.interstitial

import app.ads.bidding.context.ProxyActivity
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.log.ScopedLogger
import app.session.container.AdContainer
import ad.util.lazy.ActivityTracker
import ads.banner.view.AbstractBufferTask
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import app.settings2.Settings2 as RomIdentity

class InterstitialAdapter(private val adInfo: AnalyticsEvent) : AbstractBufferTask(adInfo) {
    /**
     * Null until a deferred request builds the ad, and null again after releaseResources.
     */
    private var ad: UnifiedInterstitialAD? = null

    override fun getAdInfo(): AnalyticsEvent {
        return adInfo
    }

    override fun isReady(): Boolean {
        // Copied to a local so the null check and the isValid read use the same reference.
        val currentAd = ad
        return currentAd != null && currentAd.isValid
    }

    override fun getPriority(): Int {
        // The ad's eCPM, or -1 while no ad exists, for example before loading or after release.
        return ad?.ecpm ?: -1
    }


    override fun requestAd(posId: String, data: TypedBundle?): Boolean {
        // The block may run later, so true only means the request was queued; success or failure
        // arrives through the listener.
        GrantResultCallback.INSTANCE.runWhenReady {
            // 1. 获取 Activity，如果获取不到（为 null），才使用代理 Activity
            val activityToUse = ActivityTracker.getInstance().getCurrentActivity()
                ?: ProxyActivity.getProxyActivity()

            // 判断一下最终使用了哪个对象，用于日志
            val contextType = if (activityToUse == ProxyActivity.getProxyActivity()) {
                NativeStringDecryptor.decrypt(byteArrayOf(), 82)
            } else {
                decodeString(byteArrayOf(), 148)
            }

            val logTag = decodeString(byteArrayOf(), 187)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 154)).append(posId)
            RomIdentity.debug(
                logTag,
                builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 7)).append(contextType).append(')').toString()
            )

            // Reached only when both the tracked activity and the proxy are null; the request then
            // fails and no ad is created.
            if (activityToUse == null) {
                // 如果连代理 Activity 也为 null
                onAdFailed2(500304, NativeStringDecryptor.decrypt(byteArrayOf(), 110))
                return@runWhenReady
            }

            // 2. 用同一个 "Context" 对象来创建广告
            // 注意：这里我们传递的是 activityToUse
            val newAd = UnifiedInterstitialAD(activityToUse, posId, listener)
            newAd.loadFullScreenAD()
            // Stored after loading starts; the SDK reports back through listener, a property the
            // constructor has already set by the time requestAd can run.
            ad = newAd
        }

        return true
    }

    override fun showAdInternal(slot: RequestBuilder, data: TypedBundle?, targetContainer: AdContainer): Boolean {
        RomIdentity.debug(
            decodeString(byteArrayOf(), 23),
            decodeString(byteArrayOf(), 56) + getPriority()
        )
        // Showing needs both a created ad and an activity from the target container, which may
        // differ from the one used to load; if either is missing, onAdError(-1) is reported and
        // false is returned.
        if (ad == null) {
            onAdError(-1, NativeStringDecryptor.decrypt(byteArrayOf(), 186))
            return false
        }
        val activity = targetContainer.activity
        if (activity == null) {
            onAdError(-1, decodeString(byteArrayOf(), 79))
            return false
        }

        ad?.showFullScreenAD(activity)
        return true
    }

    override fun releaseResources() {
        // Base cleanup runs first, then the ad is destroyed and cleared, so isReady turns false
        // and getPriority returns -1.
        super.releaseResources()
        ad?.destroy()
        ad = null
    }

    override fun matches(bidderId: Int, secondaryBidderId: Int, price: String): Boolean {
        // Passes the current ad, possibly null, with the bidder ids and price to
        // NativeAdViewBuilder.reportBidLoss and returns its answer.
        return NativeAdViewBuilder.reportBidLoss(ad, bidderId, secondaryBidderId, price)
    }

    override fun supports(revenueType: Int): Boolean {
        // Hands the current ad and the revenue type to NativeAdViewBuilder.reportBidWin and
        // returns its answer.
        return NativeAdViewBuilder.reportBidWin(ad, revenueType)
    }

    /**
     * Receiving an ad or caching its video only logs; load success is signalled from
     * onRenderSuccess.
     */
    private val listener = object : UnifiedInterstitialADListener {
        override fun onADReceive() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 189),
                decodeString(byteArrayOf(), 51)
            )
        }

        override fun onVideoCached() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 174),
                NativeStringDecryptor.decrypt(byteArrayOf(), 197)
            )
        }

        override fun onNoAD(error: AdError?) {
            // A null error becomes code 0 with an empty message.
            val errCode = error?.errorCode ?: 0
            val errMsg = error?.errorMsg ?: ""
            val logTag = decodeString(byteArrayOf(), 76)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 75)).append(errCode)
            RomIdentity.debug(
                logTag,
                builder.append(decodeString(byteArrayOf(), 148)).append(errMsg).toString()
            )
            // Before the task is finished, the failure counts as a failed load via onAdFailed2;
            // afterwards it is reported as an error via onAdError.
            if (!isFinished()) {
                onAdFailed2(errCode, errMsg)
            } else {
                onAdError(errCode, errMsg)
            }
        }

        override fun onADOpened() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 210),
                decodeString(byteArrayOf(), 78)
            )
        }

        override fun onADExposure() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 21),
                decodeString(byteArrayOf(), 201)
            )
            // Exposure, not opening, is what counts as a show for the base class.
            onAdShow()
        }

        override fun onADClicked() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 177),
                decodeString(byteArrayOf(), 23)
            )
            onAdClick()
        }

        override fun onADLeftApplication() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 135),
                NativeStringDecryptor.decrypt(byteArrayOf(), 160)
            )
        }

        override fun onADClosed() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 117),
                decodeString(byteArrayOf(), 191)
            )
            onAdClose()
        }

        override fun onRenderSuccess() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 159),
                decodeString(byteArrayOf(), 123)
            )
            // The adapter itself is passed as the loaded result once the SDK has rendered the ad.
            onAdLoaded2(this@InterstitialAdapter)
        }

        override fun onRenderFail() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 39),
                NativeStringDecryptor.decrypt(byteArrayOf(), 151)
            )
            // Same split as in onNoAD, always with code -1.
            if (!isFinished()) {
                onAdFailed2(-1, NativeStringDecryptor.decrypt(byteArrayOf(), 74))
            } else {
                onAdError(-1, NativeStringDecryptor.decrypt(byteArrayOf(), 74))
            }
        }
    }

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 67)
    }
}
