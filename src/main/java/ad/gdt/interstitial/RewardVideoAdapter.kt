/*
 * Wraps a reward-video ad from the com.qq.e SDK as a channel task. requestAd defers the work
 * through GrantResultCallback.INSTANCE.runWhenReady, and createAndLoad then builds a RewardVideoAD
 * with the adapter's listener, starts loading and stores it in rewardVideoAd. That field is the
 * only state the other methods read. The listener relays SDK events to the base-class callbacks,
 * showAdInternal plays the stored ad, bid outcomes go through NativeAdViewBuilder, and
 * releaseResources drops the reference.
 */
package ad.gdt.interstitial

import app.bundle.TypedBundle
import ads.banner.view.AbstractChannelTask
import app.session.container.AdContainer
import app.log.ScopedLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.utils.AppContextHolder
import app.codec.decode.decodeString
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class RewardVideoAdapter(
    private val adContext: AnalyticsEvent,
) : AbstractChannelTask(adContext) {

    /**
     * Null until createAndLoad assigns it and again after releaseResources; every reader treats
     * null as having no ad.
     */
    private var rewardVideoAd: RewardVideoAD? = null

    companion object {
        @JvmField
        val sourceName = decodeString(byteArrayOf(), 14)

        /**
         * The ad is stored on the adapter after loadAD() is started; readiness is signalled later
         * through the listener's onADLoad.
         */
        private fun createAndLoad(posId: String, adapter: RewardVideoAdapter) {
            val tag = decodeString(byteArrayOf(), 152)
            val builder = StringBuilder()
            Settings2.debug(tag, builder.append(decodeString(byteArrayOf(), 111)).append(posId).toString())
            val context = AppContextHolder.getContext()
            val ad = RewardVideoAD(context, posId, adapter.adListener)
            ad.loadAD()
            adapter.rewardVideoAd = ad
        }
    }

    override fun getAdInfo(): AnalyticsEvent = adContext

    /**
     * Uses the SDK's ecpm as the priority, or -1 when no ad object exists, such as before loading
     * or after release.
     */
    override fun getPriority(): Int = rewardVideoAd?.ecpm ?: -1

    /**
     * Returns true at once because the request is only queued; success or failure arrives later
     * through adListener.
     */
    override fun requestAd(posId: String, extras: TypedBundle?): Boolean {
        GrantResultCallback.INSTANCE.runWhenReady {
            createAndLoad(posId, this)
        }
        return true
    }

    /**
     * False when no ad exists, otherwise defers to the SDK's isValid.
     */
    override fun isReady(): Boolean {
        return rewardVideoAd?.isValid ?: false
    }

    override fun showAdInternal(adSlot: RequestBuilder, callBack: TypedBundle?, adContainer: AdContainer): Boolean {
        Settings2.debug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 220),
            decodeString(byteArrayOf(), 166) + getPriority()
        )

        // With no ad object it reports code 500300 through onAdError and returns false without
        // showing anything.
        val ad = rewardVideoAd ?: run {
            onAdError(500300, decodeString(byteArrayOf(), 132))
            return false
        }

        ad.showAD()
        return true
    }

    /**
     * Forwards a lost-bid report with price, reason and winner for the current ad, which may be
     * null.
     */
    override fun matches(price: Int, reason: Int, winner: String): Boolean {
        return NativeAdViewBuilder.reportBidLoss(rewardVideoAd, price, reason, winner)
    }

    /**
     * Reports a won bid at the given price for the current ad, which may be null.
     */
    override fun supports(price: Int): Boolean {
        return NativeAdViewBuilder.reportBidWin(rewardVideoAd, price)
    }

    /**
     * Base cleanup runs first, then clearing the reference makes getPriority return -1 and isReady
     * return false.
     */
    override fun releaseResources() {
        super.releaseResources()
        rewardVideoAd = null
    }

    /**
     * Initialized while the adapter is constructed, so it already exists when requestAd hands it
     * to RewardVideoAD.
     */
    private val adListener = object : RewardVideoADListener {
        override fun onADExpose() {
            Settings2.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 207),
                NativeStringDecryptor.decrypt(byteArrayOf(), 183)
            )
            onAdExpose()
        }

        override fun onADClose() {
            Settings2.debug(
                decodeString(byteArrayOf(), 86),
                NativeStringDecryptor.decrypt(byteArrayOf(), 171)
            )
            onAdClose()
        }

        // onADShow, onVideoCached and onVideoComplete only log; onADExpose is what reaches the
        // base class.
        override fun onADShow() {
            Settings2.debug(
                decodeString(byteArrayOf(), 128),
                decodeString(byteArrayOf(), 188)
            )
        }

        override fun onADLoad() {
            Settings2.debug(
                decodeString(byteArrayOf(), 86),
                NativeStringDecryptor.decrypt(byteArrayOf(), 236)
            )
            // The qualified this passes the adapter itself, not the listener object.
            onAdLoaded2(this@RewardVideoAdapter)
        }

        override fun onADClick() {
            Settings2.debug(
                decodeString(byteArrayOf(), 231),
                decodeString(byteArrayOf(), 149)
            )
            onAdClick()
        }

        override fun onReward(data: Map<String, Any>) {
            Settings2.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 222),
                NativeStringDecryptor.decrypt(byteArrayOf(), 74)
            )
            onAdReward()
        }

        override fun onError(errorResult: AdError?) {
            // A null error falls back to code 0 and an empty message.
            val errorCode = errorResult?.errorCode ?: 0
            val errorMsg = errorResult?.errorMsg ?: ""
            val tag = decodeString(byteArrayOf(), 199)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 37)).append(errorCode)
            Settings2.debug(tag, builder.append(decodeString(byteArrayOf(), 77)).append(errorMsg).toString())
            // The adContext debug flag picks the path: onAdError when it is set, onAdFailed2
            // otherwise.
            if (getAdInfo().debug) {
                onAdError(errorCode, errorMsg)
            } else {
                onAdFailed2(errorCode, errorMsg)
            }
        }

        override fun onVideoCached() {
            Settings2.debug(
                decodeString(byteArrayOf(), 168),
                NativeStringDecryptor.decrypt(byteArrayOf(), 125)
            )
        }

        override fun onVideoComplete() {
            Settings2.debug(
                decodeString(byteArrayOf(), 183),
                decodeString(byteArrayOf(), 13)
            )
        }
    }
}
