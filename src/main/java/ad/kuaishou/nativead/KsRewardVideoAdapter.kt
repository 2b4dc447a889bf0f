/*
 * Loads and shows a Kuaishou rewarded video through the Kuaishou SDK, as one channel task.
 * requestAd defers loading until PrefsSingleton is ready, and loadListener keeps the first
 * returned ad and its ECPM before signalling onAdLoaded2. showAdInternal plays that ad in the
 * current activity and attaches interactionListener, which turns SDK playback callbacks into the
 * base class's click, expose, close, skip, reward and error events. The rewardVideoAd field is
 * shared by loading, showing, bidding and release, so showing only works after a successful load
 * and before releaseResources.
 */
package ad.kuaishou.nativead

import android.app.Activity
import ad.util.lazy.ActivityTracker
import app.ad.view.PrefsSingleton
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.session.container.AdContainer
import ads.banner.view.AbstractChannelTask
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import app.settings2.Settings2 as RomIdentity

/**
 * 快手激励视频加载与展示任务。
 */
class KsRewardVideoAdapter(event: AnalyticsEvent) : AbstractChannelTask(event) {
    
    /**
     * Set only by a non-empty load result and cleared on release; isReady and showAdInternal
     * depend on it.
     */
    private var rewardVideoAd: KsRewardVideoAd? = null
    /**
     * Stays null until a load succeeds, so getPriority reports -1 before then.
     */
    private var ecpm: Int? = null

    /**
     * 加载激励视频。
     */
    override fun requestAd(blockId: String, extras: TypedBundle?): Boolean {
        // Returning true only means the load was scheduled; success or failure arrives later
        // through loadListener.
        PrefsSingleton.INSTANCE.runWhenReady(Runnable { loadAd(blockId, this) })
        return true
    }

    /**
     * 展示激励视频。
     */
    override fun showAdInternal(adInfo: RequestBuilder, options: TypedBundle?, container: AdContainer): Boolean {
        RomIdentity.debug(decodeString(byteArrayOf(), 154), NativeStringDecryptor.decode(byteArrayOf(), 67))
        // Fails with 500300 if no ad has been loaded yet or it was released.
        if (rewardVideoAd == null) {
            onAdError(500300, NativeStringDecryptor.decode(byteArrayOf(), 183))
            return false
        }
        val activity: Activity? = ActivityTracker.getInstance().getCurrentActivity()
        if (activity == null) {
            onAdError(500304, NativeStringDecryptor.decode(byteArrayOf(), 57))
            return false
        }
        // The video is always played in portrait, because showLandscape is false.
        val videoConfig: KsVideoPlayConfig = KsVideoPlayConfig.Builder().showLandscape(false).build()
        // The listener is attached before playback starts so that no callback during playback is
        // missed.
        rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
        rewardVideoAd?.showRewardVideoAd(activity, videoConfig)
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        // Dropping the ad makes isReady false and makes any later show fail with 500300.
        rewardVideoAd = null
    }

    /**
     * 判断当前实例是否可展示。
     */
    override fun isReady(): Boolean {
        return (rewardVideoAd != null)
    }

    /**
     * 读取当前任务优先级（ECPM）。
     */
    override fun getPriority(): Int {
        // For example, an ad loaded with ECPM 120 gives a priority of 120, and a task that has not
        // loaded gives -1.
        return ecpm ?: -1
    }

    /**
     * 已预加载时设置竞价 ECPM。
     */
    override fun supports(index: Int): Boolean {
        // The bid ECPM is only passed to the ad when the ad info's debug flag is set; otherwise
        // nothing is sent and false is returned.
        return if (getAdInfo().debug) {
            rewardVideoAd?.setBidEcpm(index)
            true
        } else false
    }

    /**
     * Under the same debug condition, reports a failed exposure to the SDK with reason type 2 and
     * the winning ECPM.
     */
    override fun matches(winEcpm: Int, code: Int, message: String): Boolean {
        return if (getAdInfo().debug) {
            val exposureFailedReason: AdExposureFailedReason = AdExposureFailedReason()
            exposureFailedReason.winEcpm = winEcpm
            rewardVideoAd?.reportAdExposureFailed(2, exposureFailedReason)
            true
        } else false
    }

    /**
     * Only the no-argument onRewardVerify grants the reward; the step, map and extra reward
     * callbacks only log.
     */
    private val interactionListener = object : KsRewardVideoAd.RewardAdInteractionListener {
        override fun onAdClicked() {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 117),
                decodeString(byteArrayOf(), 243)
            )
            onAdClick()
        }

        override fun onPageDismiss() {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 81),
                decodeString(byteArrayOf(), 206)
            )
            onAdClose()
        }

        override fun onVideoPlayError(code: Int, extra: Int) {
            // The code and extra are joined with "&", so code 3 and extra 7 give the message
            // suffix "3&7".
            onAdError(code, NativeStringDecryptor.decode(byteArrayOf(), 108) + code + "&" + extra)
        }

        override fun onVideoPlayEnd() {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 29),
                NativeStringDecryptor.decode(byteArrayOf(), 237)
            )
        }

        override fun onVideoPlayStart() {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 55),
                decodeString(byteArrayOf(), 104)
            )
            // Exposure is counted when playback starts, not when the show call returns.
            onAdExpose()
        }

        override fun onVideoSkipToEnd(state: Long) {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 220),
                NativeStringDecryptor.decode(byteArrayOf(), 169)
            )
            onAdSkip()
        }
        
        override fun onRewardStepVerify(stepType: Int, stepStatus: Int) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 38),
                decodeString(byteArrayOf(), 48)
            )
        }

        override fun onRewardVerify(extraInfo: Map<String?, Any?>?) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 220),
                decodeString(byteArrayOf(), 191)
            )
        }

        override fun onRewardVerify() {
            RomIdentity.debug(
                NativeStringDecryptor.decode(byteArrayOf(), 71),
                NativeStringDecryptor.decode(byteArrayOf(), 24)
            )
            onAdReward()
        }

        override fun onExtraRewardVerify(extraRewardType: Int) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 150),
                decodeString(byteArrayOf(), 207)
            )
        }
    }

    companion object {
        @JvmField
        val adapterTag: String = decodeString(byteArrayOf(), 29)

        /**
         * 请求快手激励视频。
         */
        private fun loadAd(blockId: String, task: KsRewardVideoAdapter) {
            val builder = StringBuilder()
            RomIdentity.debug(NativeStringDecryptor.decode(byteArrayOf(), 43), builder.append(decodeString(byteArrayOf(), 9)).append(blockId).toString())
            // The block id must be numeric, because toLong throws on any other text.
            val mKsScene: KsScene = KsScene.Builder(blockId.toLong()).build()
            val mLoadManager: KsLoadManager? = KsAdSDK.getLoadManager()
            // If the SDK returns no load manager, no request is made and no listener callback
            // follows.
            mLoadManager?.loadRewardVideoAd(mKsScene, task.loadListener)
        }
    }

    /**
     * Created when the adapter is constructed, so it is already set by the time the deferred load
     * runs.
     */
    private val loadListener = object : KsLoadManager.RewardVideoAdListener {
        override fun onError(code: Int, msg: String?) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 84)).append(code)
            RomIdentity.debug(decodeString(byteArrayOf(), 203), builder.append(decodeString(byteArrayOf(), 214)).append(msg).toString())
            // An empty or null SDK message is replaced with a fixed text so that the failure
            // always carries a message.
            if (msg.isNullOrEmpty()) {
                onAdFailed2(code, NativeStringDecryptor.decode(byteArrayOf(), 92))
            } else {
                onAdFailed2(code, msg)
            }
        }

        // This callback only logs; the ad is taken from onRewardVideoResult.
        override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
            RomIdentity.debug(decodeString(byteArrayOf(), 179), decodeString(byteArrayOf(), 17))
        }

        override fun onRewardVideoResult(adList: MutableList<KsRewardVideoAd>?) {
            RomIdentity.debug(NativeStringDecryptor.decode(byteArrayOf(), 99), NativeStringDecryptor.decode(byteArrayOf(), 180))
            if (adList.isNullOrEmpty()) {
                onAdFailed2(500300, NativeStringDecryptor.decode(byteArrayOf(), 245))
                return
            }
            // Only the first ad in the list is kept; any others are ignored.
            rewardVideoAd = adList[0]
            ecpm = rewardVideoAd?.getECPM()
            onAdLoaded2(this@KsRewardVideoAdapter)
        }
    }
}
