/*
 * Wraps a Baidu express interstitial ad as a channel task. requestAd waits for NativeViewPoster to
 * be ready, then the companion's loadAd builds a fresh ad on the proxy activity and attaches the
 * shared listener. The listener passes exposure, click, close and error events to the base task.
 * On load it keeps the ECPM level, which getPriority then returns. Bidding results go back to the
 * ad only when the ad info's debug flag is set, and releaseResources drops the ad so later calls
 * do nothing.
 */
package app.ad.sdk.adapter.baidu

import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.jra.crypto.NativeStringDecryptor
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.ads.bidding.context.ProxyActivity
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.settings2.Settings2 as RomIdentity
import app.session.container.AdContainer
import ads.banner.view.AbstractChannelTask
import ad.express.interstitial.baidu.EmptyBiddingListener as BidResultCallback

class BaiduExpressInterstitialAdapter(event: AnalyticsEvent) :
    AbstractChannelTask(event) {
    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 27)

        /**
         * Builds a new ad on each call and replaces any earlier instance. The listener is set
         * before load() so that no callback is missed.
         */
        private fun loadAd(
            adapter: BaiduExpressInterstitialAdapter,
            adUnitId: String
        ) {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 189),
                NativeStringDecryptor.decrypt(byteArrayOf(), 104)
            )
            val activity = ProxyActivity.proxyActivityLazy
            adapter.expressAd = ExpressInterstitialAd(activity, adUnitId)
            adapter.expressAd?.setLoadListener(adapter.listener)
            adapter.expressAd?.load()
        }
    }

    private var expressAd: ExpressInterstitialAd? = null

    /** 加载完成后广告返回的 ECPM 价格 */
    private var noAdCode: Int? = null

    /**
     * One listener serves every ad this adapter creates, so events from a replaced ad instance
     * would also reach this task.
     */
    private val listener = object : ExpressInterstitialListener {
        /** 广告展示曝光回调 */
        override fun onADExposed() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 174),
                NativeStringDecryptor.decrypt(byteArrayOf(), 98)
            )
            onAdExpose()
        }

        /** 广告展示失败，异常逻辑 */
        override fun onADExposureFailed() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 42),
                NativeStringDecryptor.decrypt(byteArrayOf(), 155)
            )
            onAdError(-1, NativeStringDecryptor.decrypt(byteArrayOf(), 220))
        }

        override fun onADLoaded() {
            val adapter = this@BaiduExpressInterstitialAdapter
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 232),
                decodeString(byteArrayOf(), 34)
            )
            // A null ad gives a null level, and the parse below is then skipped.
            val priceStr = adapter.expressAd?.getECPMLevel()
            RomIdentity.debug(
                decodeString(byteArrayOf(), 154),
                StringBuilder().append(decodeString(byteArrayOf(), 110)).append(priceStr).toString()
            )
            // Null or empty levels leave the stored value unchanged. For example, "150" is stored
            // as 150, and that becomes the priority.
            if (!priceStr.isNullOrEmpty()) {
                adapter.noAdCode = priceStr.toInt()
            }
            adapter.onAdLoaded2(adapter)
        }

        // The cache, landing-page and video callbacks below only log and do not change any state.
        override fun onAdCacheFailed() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 62),
                decodeString(byteArrayOf(), 99)
            )
        }

        override fun onAdCacheSuccess() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 209),
                decodeString(byteArrayOf(), 154)
            )
        }

        override fun onAdClick() {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 53),
                decodeString(byteArrayOf(), 235)
            )
            this@BaiduExpressInterstitialAdapter.onAdClick()
        }

        override fun onAdClose() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 43),
                decodeString(byteArrayOf(), 57)
            )
            this@BaiduExpressInterstitialAdapter.onAdClose()
        }

        // A null SDK message is sent on as an empty string. onNoAd below does the same.
        override fun onAdFailed(msgCode: Int, msg: String?) {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 227),
                NativeStringDecryptor.decrypt(byteArrayOf(), 95)
            )
            onAdError(msgCode, msg.orEmpty())
        }

        override fun onLpClosed() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 144),
                decodeString(byteArrayOf(), 212)
            )
        }

        override fun onNoAd(msgCode: Int, msg: String?) {
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 92),
                decodeString(byteArrayOf(), 166)
            )
            onAdError(msgCode, msg.orEmpty())
        }

        override fun onVideoDownloadFailed() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 130),
                decodeString(byteArrayOf(), 138)
            )
        }

        override fun onVideoDownloadSuccess() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 23),
                NativeStringDecryptor.decrypt(byteArrayOf(), 186)
            )
        }

    }

    /**
     * Always returns true at once, because loading is deferred and the outcome only arrives
     * through the listener callbacks.
     */
    override fun requestAd(placementId: String, bundle: TypedBundle?): Boolean {
        NativeViewPoster.INSTANCE.runWhenReady {
            loadAd(this@BaiduExpressInterstitialAdapter, placementId)
        }
        return true
    }

    /**
     * Gives -1 until a load delivers a non-empty ECPM level.
     */
    override fun getPriority(): Int {
        return noAdCode ?: -1
    }

    /** 竞价失败回传 */
    override fun matches(status: Int, payload: Int, scope: String): Boolean {
        var biddingResult = false
        if (getAdInfo().debug) {
            biddingResult = true
            val params = LinkedHashMap<String, Any>()
            params[NativeStringDecryptor.decrypt(byteArrayOf(), 97)] = status.toString()
            expressAd?.biddingFail(
                params,
                BidResultCallback()
            )
        }
        return biddingResult
    }

    /** 竞价成功回传 */
    override fun supports(level: Int): Boolean {
        var biddingResult = false
        if (getAdInfo().debug) {
            biddingResult = true
            val params = LinkedHashMap<String, Any>()
            params[NativeStringDecryptor.decrypt(byteArrayOf(), 143)] = level.toString()
            expressAd?.biddingSuccess(params, BidResultCallback())
        }
        return biddingResult
    }


    /**
     * Calls the base cleanup first, then drops the ad. After that, isReady reports false and show
     * or bidding calls do nothing.
     */
    override fun releaseResources() {
        super.releaseResources()
        expressAd = null
    }

    override fun isReady(): Boolean {
        return expressAd?.isReady ?: false
    }

    /**
     * Returns true even if no ad exists, so callers cannot tell from the result whether show()
     * ran.
     */
    override fun showAdInternal(
        event: RequestBuilder,
        bundle: TypedBundle?,
        container: AdContainer
    ): Boolean {
        RomIdentity.debug(
            decodeString(byteArrayOf(), 82),
            NativeStringDecryptor.decrypt(byteArrayOf(), 81)
        )
        expressAd?.show()
        return true
    }
}
