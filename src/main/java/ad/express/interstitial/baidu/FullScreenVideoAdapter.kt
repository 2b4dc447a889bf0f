/*
 * Wraps a Baidu full-screen video ad as a channel task. requestAd defers creating and loading the
 * ad until NativeViewPoster runs its block, and listener4 relays SDK callbacks to the base class
 * hooks. On load, the ECPM level string is parsed into ecpm, which getPriority returns, with -1
 * when absent. Bidding results reach the SDK only when the ad info's debug flag is set.
 * releaseResources clears fullScreenAd, so isReady turns false and later show or bidding calls do
 * nothing.
 */
package ad.express.interstitial.baidu

import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.jra.crypto.BbPzER
import ads.banner.view.AbstractChannelTask
import app.bundle.TypedBundle
import app.session.container.AdContainer
import app.settings2.Settings2 as AdLog
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.utils.AppContextHolder
import app.codec.decode.decodeString
import java.util.LinkedHashMap

class FullScreenVideoAdapter(adParam: AnalyticsEvent) : AbstractChannelTask(adParam) {

    /**
     * Stays null until onAdLoaded receives a non-empty level.
     */
    private var ecpm: Int? = null
    private var fullScreenAd: FullScreenVideoAd? = null

    /**
     * 上报竞价失败
     */
    override fun matches(biddingMatchRule: Int, extType: Int, requestId: String): Boolean {
        // Without debug nothing is reported and false is returned. With debug, true is returned
        // even when fullScreenAd is null and no report is sent.
        if (getAdInfo().debug) {
            val values = LinkedHashMap<String, Any>()
            values[decodeString(byteArrayOf(), 197)] = biddingMatchRule.toString()
            fullScreenAd?.biddingFail(values, EmptyBiddingListener())
            return true
        }
        return false
    }

    /**
     * 上报竞价成功结果
     * @param biddingSucPrice Int 竞价成功的实际出价
     */
    override fun supports(biddingSucPrice: Int): Boolean {
        // Works like matches: the winning price goes into a one-entry map, and the result is true
        // whenever debug is set.
        if (getAdInfo().debug) {
            val values = LinkedHashMap<String, Any>()
            values[decodeString(byteArrayOf(), 247)] = biddingSucPrice.toString()
            fullScreenAd?.biddingSuccess(values, EmptyBiddingListener())
            return true
        }
        return false
    }

    override fun isReady(): Boolean {
        // This turns true as soon as the ad object exists, before onAdLoaded has fired.
        return fullScreenAd != null
    }

    override fun requestAd(key: String, extras: TypedBundle?): Boolean {
        // The block may run later, so requestAd returns true before any load has started. Load
        // results arrive only through listener4.
        NativeViewPoster.INSTANCE.runWhenReady {
            AdLog.debug(decodeString(byteArrayOf(), 116), BbPzER.Ooooo00(byteArrayOf(), 230))
            fullScreenAd = FullScreenVideoAd(AppContextHolder.getApp(), key, listener4, false)
            fullScreenAd?.load()
        }
        return true
    }

    override fun getPriority(): Int
        {
            // A level of "35" gives 35. A missing or empty level gives -1.
            return ecpm ?: -1
        }


    override fun showAdInternal(
        scenario: RequestBuilder,
        extras: TypedBundle?,
        adContainer: AdContainer
    ): Boolean {
        AdLog.debug(decodeString(byteArrayOf(), 173), decodeString(byteArrayOf(), 130))
        // If no ad was created, the call is skipped but true is still returned.
        fullScreenAd?.show()
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        fullScreenAd = null
    }

    /**
     * Show, close, click, failure and load are forwarded to the adapter. Skip, completion and
     * download events are only logged.
     */
    private val listener4 = object : FullScreenVideoAd.FullScreenVideoAdListener {
        override fun onAdShow() {
            AdLog.debug(decodeString(byteArrayOf(), 100), decodeString(byteArrayOf(), 216))
            onAdExpose()
        }

        override fun onAdSkip(playScale: Float) {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 20), BbPzER.Ooooo00(byteArrayOf(), 255))
        }

        override fun onAdClose(playScale: Float) {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 73), decodeString(byteArrayOf(), 43))
            this@FullScreenVideoAdapter.onAdClose()
        }

        override fun onAdClick() {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 172), decodeString(byteArrayOf(), 109))
            this@FullScreenVideoAdapter.onAdClick()
        }

        override fun onAdFailed(reason: String?) {
            AdLog.debug(decodeString(byteArrayOf(), 119), BbPzER.Ooooo00(byteArrayOf(), 207))
            // The error code is always -1, and a null reason is passed on as an empty string.
            onAdFailed2(-1, if (reason == null) {
                ""
            } else {
                reason
            })
        }

        override fun onAdLoaded() {
            AdLog.debug(decodeString(byteArrayOf(), 92), BbPzER.Ooooo00(byteArrayOf(), 119))
            val level = fullScreenAd?.getECPMLevel()
            AdLog.debug(
                BbPzER.Ooooo00(byteArrayOf(), 226),
                StringBuilder().append(decodeString(byteArrayOf(), 238)).append(level).toString()
            )
            // 只有拿到有效的出价等级时才记录 ecpm
            if (!level.isNullOrEmpty()) {
                // A non-numeric level makes toInt throw, so onAdLoaded2 is not reached.
                ecpm = level.toInt()
            }
            // Passes the adapter itself so the base class can track which task finished loading.
            this@FullScreenVideoAdapter.onAdLoaded2(this@FullScreenVideoAdapter)
        }

        override fun playCompletion() {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 241), BbPzER.Ooooo00(byteArrayOf(), 89))
        }

        override fun onVideoDownloadSuccess() {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 119), BbPzER.Ooooo00(byteArrayOf(), 207))
        }

        override fun onVideoDownloadFailed() {
            AdLog.debug(BbPzER.Ooooo00(byteArrayOf(), 202), decodeString(byteArrayOf(), 207))
        }

    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read it without the Companion
         * accessor.
         */
        @JvmField
        val adSourceKey: String = BbPzER.Ooooo00(byteArrayOf(), 89)
    }

}
