/*
 * Wraps a Baidu RewardVideoAd as a channel task. requestAd waits for NativeViewPoster to be ready
 * before it creates and loads the ad. The listener then stores the eCPM level and passes load,
 * show, click, close, skip, reward and failure events to the base-class hooks. getPriority,
 * isReady, showAdInternal and the bidding calls all act on the one rewardAd field, which
 * releaseResources clears.
 */
package ad.express.interstitial.baidu

import ads.banner.view.AbstractChannelTask
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.session.container.AdContainer
import app.utils.AppContextHolder
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity

class RewardVideoAdapter(event: AnalyticsEvent) : AbstractChannelTask(event) {

    /**
     * Stays null until a load reports a non-empty eCPM level.
     */
    private var ecpm: Int? = null
    private var rewardAd: RewardVideoAd? = null

    override fun getPriority(): Int {
        // A level of "350" gives priority 350, and with no loaded level the priority is -1.
        return ecpm ?: -1
    }

    override fun releaseResources() {
        super.releaseResources()
        // Once cleared, isReady returns false and the show and bidding calls do nothing.
        rewardAd = null
    }

    override fun supports(code: Int): Boolean {
        // Outside debug mode this returns false and reports nothing to the SDK. In debug mode it
        // returns true even when no ad exists.
        if (getAdInfo().debug) {
            val map = LinkedHashMap<String, Any>()
            map[NativeStringDecryptor.decryptToString(byteArrayOf(), 132)] = code.toString()
            // Reports a bidding win to the SDK, with the code as a string value.
            rewardAd?.biddingSuccess(map, EmptyBiddingListener())
            return true
        }
        return false
    }

    override fun matches(code: Int, type: Int, tag: String): Boolean {
        if (getAdInfo().debug) {
            val map = LinkedHashMap<String, Any>()
            map[NativeStringDecryptor.decryptToString(byteArrayOf(), 250)] = code.toString()
            // Same as supports, but reports a bidding loss instead of a win.
            rewardAd?.biddingFail(map, EmptyBiddingListener())
            return true
        }
        return false
    }

    override fun requestAd(slotId: String, bundle: TypedBundle?): Boolean {
        // Returns true at once because the load is deferred, so the real outcome arrives later
        // through adListener.
        NativeViewPoster.INSTANCE.runWhenReady {
            loadAd(slotId)
        }
        return true
    }

    private fun loadAd(slotId: String) {
        RomIdentity.debug(decodeString(byteArrayOf(), 61), decodeString(byteArrayOf(), 23))
        // Each call replaces any earlier ad instance, so the old instance's readiness and eCPM no
        // longer apply.
        rewardAd = RewardVideoAd(
            AppContextHolder.getContext(),
            slotId,
            adListener,
            false
        )
        rewardAd?.load()
    }

    override fun showAdInternal(
        request: RequestBuilder,
        bundle: TypedBundle?,
        container: AdContainer
    ): Boolean {
        RomIdentity.debug(decodeString(byteArrayOf(), 207), decodeString(byteArrayOf(), 84))
        // Returns true whether or not an ad exists or is ready.
        rewardAd?.show()
        return true
    }

    override fun isReady(): Boolean {
        return rewardAd?.isReady ?: false
    }

    companion object {
        @JvmField
        val label: String = decodeString(byteArrayOf(), 58)
    }

    /**
     * Set up when the adapter is constructed, so it already exists by the time the deferred loadAd
     * runs.
     */
    private val adListener: RewardVideoAd.RewardVideoAdListener = object : RewardVideoAd.RewardVideoAdListener {
        override fun onAdLoaded() {
            RomIdentity.debug(decodeString(byteArrayOf(), 44), decodeString(byteArrayOf(), 19))
            // ecpm is stored before onAdLoaded2, so the base class sees the new priority when it
            // is told of the load.
            rewardAd?.ecpmLevel?.let {
                if (!it.isNullOrEmpty()) {
                    ecpm = it.toInt()
                }
            }
            onAdLoaded2(this@RewardVideoAdapter)
        }

        override fun onVideoDownloadFailed() {
            RomIdentity.debug(decodeString(byteArrayOf(), 78), NativeStringDecryptor.decryptToString(byteArrayOf(), 60))
        }

        override fun playCompletion() {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 139), decodeString(byteArrayOf(), 230))
        }

        override fun onAdShow() {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 14), decodeString(byteArrayOf(), 189))
            onAdExpose()
        }

        override fun onAdClose(playScale: Float) {
            RomIdentity.debug(decodeString(byteArrayOf(), 202), NativeStringDecryptor.decryptToString(byteArrayOf(), 186))
            // The qualifier is needed because this listener has a method with the same name.
            this@RewardVideoAdapter.onAdClose()
        }

        override fun onAdClick() {
            RomIdentity.debug(decodeString(byteArrayOf(), 71), NativeStringDecryptor.decryptToString(byteArrayOf(), 73))
            this@RewardVideoAdapter.onAdClick()
        }

        override fun onVideoDownloadSuccess() {
            RomIdentity.debug(decodeString(byteArrayOf(), 2), NativeStringDecryptor.decryptToString(byteArrayOf(), 237))
        }

        override fun onAdFailed(s: String?) {
            RomIdentity.debug(decodeString(byteArrayOf(), 35), StringBuilder().append(decodeString(byteArrayOf(), 28)).append(s).toString())
            // Failures always carry code -1, and a null SDK message is replaced with a decoded
            // default.
            onAdFailed2(code = -1, message = s ?: decodeString(byteArrayOf(), 35))
        }

        override fun onAdSkip(playScale: Float) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 248), NativeStringDecryptor.decryptToString(byteArrayOf(), 191))
            this@RewardVideoAdapter.onAdSkip()

        }

        override fun onRewardVerify(rewardVerify: Boolean) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 147), NativeStringDecryptor.decryptToString(byteArrayOf(), 248))
            // A reward is passed on only when the SDK confirms verification, and an unverified
            // reward is dropped.
            if (rewardVerify) {
                onAdReward()
            }
        }

    }
}
