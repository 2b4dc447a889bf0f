/*
 * Adapts the CSJ full-screen video SDK to the AbstractChannelTask lifecycle. A request waits for
 * the SDK to be ready, then loads an ad for the given code id through loadListener. On load, that
 * listener stores the ad, copies its media info into the extras, attaches interactionListener and
 * reads a price before telling the base the ad is loaded. Showing, win/loss reporting and
 * readiness all depend on that stored ad, and the interaction callbacks pass show, click and close
 * on to the base.
 */
package ad.csj.splash

import app.bundle.TypedBundle
import ads.banner.view.AbstractChannelTask
import ads.feed.view.AdSdkManager
import ads.feed.view.AdSdkSingleton
import app.ads.inspect.MediaInfoParser
import app.utils.AppContextHolder
import app.session.container.AdContainer
import app.settings2.Settings2 as AdLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.codec.decode.decodeString
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
import com.jra.crypto.NativeStringDecryptor

class FullScreenVideoAdapter(event: AnalyticsEvent) : AbstractChannelTask(event) {
    /**
     * Only set by the load callback; a non-null value is what isReady and showAdInternal treat as
     * loaded.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var adNative: TTAdNative? = null

    /**
     * Taken from the ad's media extra info and null when that key is missing or not an Int;
     * getPriority turns null into -1.
     */
    private var price: Int? = null

    /**
     * Show, bar click and close are passed on to the base class; video completion and skipping are
     * only logged.
     */
    private val interactionListener: FullScreenVideoAdInteractionListener =
        object : FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                AdLogger.debug(
                    logTag,
                    decodeString(byteArrayOf(), 35)
                )
                this@FullScreenVideoAdapter.onAdShow()
            }

            override fun onAdVideoBarClick() {
                AdLogger.debug(
                    logTag,
                    decodeString(byteArrayOf(), 193)
                )
                this@FullScreenVideoAdapter.onAdClick()
            }

            override fun onAdClose() {
                AdLogger.debug(
                    logTag,
                    NativeStringDecryptor.decrypt(byteArrayOf(), 134)
                )
                this@FullScreenVideoAdapter.onAdClose()
            }

            override fun onVideoComplete() {
                AdLogger.debug(
                    logTag,
                    decodeString(byteArrayOf(), 229)
                )
            }

            override fun onSkippedVideo() {
                AdLogger.debug(
                    logTag,
                    NativeStringDecryptor.decrypt(byteArrayOf(), 75)
                )
            }
        }

    private val loadListener: FullScreenVideoAdListener = object : FullScreenVideoAdListener {
        override fun onError(code: Int, message: String?) {
            AdLogger.debug(
                logTag,
                StringBuilder().append(decodeString(byteArrayOf(), 83)).append(message).toString()
            )
            // An empty or missing SDK message is swapped for a fixed text, so onAdFailed2 always
            // gets a non-empty message.
            if (message == null || message.isEmpty()) {
                this@FullScreenVideoAdapter.onAdFailed2(
                    code, NativeStringDecryptor.decrypt(byteArrayOf(), 181)
                )
            } else {
                this@FullScreenVideoAdapter.onAdFailed2(code, message)
            }
        }

        // Neither cached callback does anything; the ad counts as ready as soon as it loads,
        // without waiting for caching.
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}

        override fun onFullScreenVideoCached() {
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            // Steps run in order: store, copy media info, attach listener, read price, notify.
            // This ensures extras and priority are set before onAdLoaded2 fires.
            this@FullScreenVideoAdapter.fullScreenAd = ad
            this@FullScreenVideoAdapter.applyMediaInfo(ad)
            if (fullScreenAd != null) {
                fullScreenAd!!.setFullScreenVideoAdInteractionListener(this@FullScreenVideoAdapter.interactionListener)
            }
            this@FullScreenVideoAdapter.price = fullScreenAd?.mediaExtraInfo?.get(
                NativeStringDecryptor.decrypt(byteArrayOf(), 143)
            ) as? Int
            this@FullScreenVideoAdapter.onAdLoaded2(this@FullScreenVideoAdapter)
        }
    }

    // Copies the non-empty fields of the ad's media info into the extras.
    private fun applyMediaInfo(mediaExtra: Any?) {
        // A null ad, or no info found by the parser, leaves the extras untouched; each of the four
        // fields is added only when non-empty.
        if (mediaExtra != null) {
            val info = MediaInfoParser.findAdInfo(mediaExtra)
            if (info != null) {
                if (info.primary.length > 0) {
                    this.putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 138), info.primary)
                }

                if (info.secondary.length > 0) {
                    this.putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 190), info.secondary)
                }

                if (info.tertiary.length > 0) {
                    this.putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 125), info.tertiary)
                }

                if (info.quaternary.length > 0) {
                    this.putExtra(decodeString(byteArrayOf(), 204), info.quaternary)
                }
            }
        }
    }

    override fun supports(eCPM: Int): Boolean {
        // Only when getAdInfo().debug is true is the eCPM sent to the loaded ad as a win price,
        // and the method returns true; otherwise nothing is sent and it returns false. For
        // example, eCPM 120 is sent as win(120.0).
        return if(getAdInfo().debug) {
            if (fullScreenAd != null) {
                fullScreenAd!!.win(eCPM.toDouble())
            }

            true
        } else {
            false
        }
    }

    override fun matches(winPrice: Int, loseReason: Int, winAdn: String): Boolean {
        // Same debug gate as supports: reports a loss with winPrice as a double and winAdn,
        // passing null for the last argument.
        return if(getAdInfo().debug) {
            if (fullScreenAd != null) {
                fullScreenAd!!.loss(winPrice.toDouble(), winAdn, null as String?)
            }

            true
        } else {
            false
        }
    }

    override fun isReady(): Boolean {
        return fullScreenAd != null
    }

    override fun requestAd(channel: String, params: TypedBundle?): Boolean {
        // The load itself is deferred until the SDK is ready, so true here means the request was
        // scheduled, not that an ad loaded.
        AdSdkSingleton.INSTANCE.runWhenReady { requestAd(channel) }
        return true
    }

    override fun getPriority(): Int {
        return this.price ?: -1
    }

    override fun showAdInternal(
        adInfo: RequestBuilder,
        extraParam: TypedBundle?,
        context: AdContainer
    ): Boolean {
        AdLogger.debug(
            logTag, NativeStringDecryptor.decrypt(byteArrayOf(), 209)
        )
        // Without a loaded ad the failure goes through onAdError with code 500300, and the caller
        // gets false.
        if (fullScreenAd != null) {
            fullScreenAd!!.showFullScreenVideoAd(context.activity)
            return true
        } else {
            this.onAdError(
                500300, NativeStringDecryptor.decrypt(byteArrayOf(), 156)
            )
            return false
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        // Only the loader is dropped here; the loaded ad stays referenced by fullScreenAd.
        adNative = null
    }

    companion object {
        val logTag: String = decodeString(byteArrayOf(), 80)
    }

    private fun requestAd(channel: String) {
        AdLogger.debug(
            logTag,
            NativeStringDecryptor.decrypt(byteArrayOf(), 178)
        )
        // A new TTAdNative is created on every request and replaces the previous one; the channel
        // becomes the slot's code id with PRELOAD load type.
        this.adNative = AdSdkManager.getAdManager().createAdNative(AppContextHolder.context)
        val adSlot =
            AdSlot.Builder().setCodeId(channel).setAdLoadType(TTAdLoadType.PRELOAD).build()
        if (adNative != null) {
            adNative!!.loadFullScreenVideoAd(adSlot, loadListener)
        }
    }
}
