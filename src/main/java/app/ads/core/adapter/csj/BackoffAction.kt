/*
 * Adapts one rewarded-video slot of the bytedance open ad SDK to the AbstractChannelTask
 * lifecycle: requestAd starts an asynchronous load, loadListener stores the loaded ad and reports
 * success or failure, and showAdInternal plays the stored ad. While the ad plays, two interaction
 * listeners turn SDK callbacks into the base class's exposure, click, reward, error, close and
 * skip events, with the replay listener forwarding fewer of them. The nullable fields are the
 * shared state: rewardVideoAd decides readiness and whether showing can proceed, and
 * releaseResources clears it.
 */
package app.ads.core.adapter.csj

import android.os.Bundle
import app.ads.inspect.MediaInfoParser
import ads.feed.view.AdSdkManager
import ads.feed.view.AdSdkSingleton
import ads.banner.view.AbstractChannelTask
import app.bundle.TypedBundle
import app.session.container.AdContainer
import app.settings2.Settings2 as AdLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.utils.AppContextHolder
import app.codec.decode.decodeString
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.jra.crypto.NativeStringDecryptor

internal class BackoffAction(private val adConfig: AnalyticsEvent) : AbstractChannelTask(adConfig) {

    /**
     * Created inside requestAd's deferred block, so it stays null until the SDK reports ready.
     */
    private var adNative: TTAdNative? = null
    private var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Read from the loaded ad's media extra info; it stays null when that entry is missing or not
     * an Int.
     */
    private var adIndex: Int? = null

    override fun getAdInfo(): AnalyticsEvent = adConfig

    /**
     * With no Int index from the load, the priority falls back to -1.
     */
    override fun getPriority(): Int = adIndex ?: -1

    override fun isReady(): Boolean = rewardVideoAd != null

    // Reports a won bid to the SDK.
    override fun supports(ecpm: Int): Boolean {
        // The win is passed to the SDK only when the config's debug flag is set; the return value
        // tells the caller whether it was passed.
        if (getAdInfo().debug) {
            rewardVideoAd?.win(ecpm.toDouble())
            return true
        }
        return false
    }

    // Reports a lost bid to the SDK.
    override fun matches(ecpm: Int, winEcpm: Int, adnName: String): Boolean {
        // As with wins, a loss is passed only under the debug flag; the winning ecpm argument is
        // not used here.
        if (getAdInfo().debug) {
            rewardVideoAd?.loss(ecpm.toDouble(), adnName, null)
            return true
        }
        return false
    }

    private val loadListener = object : TTAdNative.RewardVideoAdListener {

        override fun onError(code: Int, message: String?) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 190)).append(code)
            AdLogger.debug(TAG, builder.append(decodeString(byteArrayOf(), 94)).append(message).toString())
            // A null or empty SDK message is replaced by a fixed fallback text, so the failure
            // always carries a message along with the SDK's code.
            if (message.isNullOrEmpty()) {
                onAdFailed2(code, NativeStringDecryptor.decrypt(byteArrayOf(), 118))
            } else {
                onAdFailed2(code, message ?: "")
            }
        }

        override fun onRewardVideoAdLoad(bundle: TTRewardVideoAd?) {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 143))
            // A success callback without an ad object is turned into a failure with code 500300
            // instead of a load.
            if (bundle == null) {
                AdLogger.debug(TAG, decodeString(byteArrayOf(), 201))
                onAdFailed2(500300, decodeString(byteArrayOf(), 237))
                return
            }
            adIndex = bundle.mediaExtraInfo[NativeStringDecryptor.decrypt(byteArrayOf(), 186)] as? Int
            // The ad is stored and its listeners attached before onAdLoaded2, so isReady is
            // already true when the loaded event reaches the caller.
            rewardVideoAd = bundle
            reportExtraInfo(bundle)
            rewardVideoAd?.setRewardAdInteractionListener(interactionListener)
            rewardVideoAd?.setRewardPlayAgainInteractionListener(playAgainListener)
            onAdLoaded2(this@BackoffAction)
        }

        override fun onRewardVideoCached() {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 241))
        }

        override fun onRewardVideoCached(p0: TTRewardVideoAd?) {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 251))
        }
    }

    // Callbacks for the replayed video.
    private val playAgainListener = object : TTRewardVideoAd.RewardAdInteractionListener {

        override fun onAdShow() {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 87))
            putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 105), decodeString(byteArrayOf(), 252))
            onAdExpose()
        }

        override fun onAdVideoBarClick() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 180))
            onAdClick()
        }

        override fun onAdClose() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 151))
        }

        override fun onVideoComplete() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 78))
        }

        override fun onVideoError() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 117))
            // Playback errors during a replay use the same 500301 code as the first play.
            onAdError(500301, NativeStringDecryptor.decrypt(byteArrayOf(), 2))
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String?
        ) {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 24))
            // A reward is reported on every verify callback; the verify flag, amount and error
            // fields are not checked.
            onAdReward()
        }

        override fun onSkippedVideo() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 7))
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 230))
        }

    }

    private val interactionListener = object : TTRewardVideoAd.RewardAdInteractionListener {

        override fun onAdShow() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 119))
            onAdExpose()
        }

        override fun onAdVideoBarClick() {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 182))
            onAdClick()
        }

        override fun onAdClose() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 90))
            // Qualified with this@BackoffAction because the listener's own onAdClose would
            // otherwise shadow the task's method.
            this@BackoffAction.onAdClose()
        }

        override fun onVideoComplete() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 32))
        }

        override fun onVideoError() {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 255))
            onAdError(500301, NativeStringDecryptor.decrypt(byteArrayOf(), 94))
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String?
        ) {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 254))
            // As in the replay listener, onAdReward is called whatever rewardVerify says.
            onAdReward()
        }

        override fun onSkippedVideo() {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 151))
            onAdSkip()
        }

        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
            AdLogger.debug(TAG, NativeStringDecryptor.decrypt(byteArrayOf(), 124))
        }

    }

    override fun requestAd(adCode: String, extras: TypedBundle?): Boolean {
        // The request is deferred until the SDK singleton is ready, so true is returned at once
        // and the real outcome arrives later through loadListener.
        AdSdkSingleton.INSTANCE.runWhenReady {
            AdLogger.debug(TAG, decodeString(byteArrayOf(), 65))
            val ttAdManager: TTAdManager = AdSdkManager.getAdManager()
            adNative = ttAdManager.createAdNative(AppContextHolder.getContext())
            // The slot asks for the PRELOAD load type for the given code id.
            val adSlot =
                AdSlot.Builder().setCodeId(adCode).setAdLoadType(TTAdLoadType.PRELOAD).build()
            adNative?.loadRewardVideoAd(adSlot, loadListener)
        }
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        // Dropping both references makes isReady false, and later show calls fail through the null
        // check.
        adNative = null
        rewardVideoAd = null
    }

    override fun showAdInternal(
        video: RequestBuilder,
        bundle: TypedBundle?,
        container: AdContainer
    ): Boolean {
        // Showing before a successful load, or after release, reports error -1 and returns false
        // without touching the SDK.
        if (rewardVideoAd == null) {
            onAdError(-1, NativeStringDecryptor.decrypt(byteArrayOf(), 64))
            return false
        }
        // Plays the ad in the activity that owns the container.
        rewardVideoAd?.showRewardVideoAd(container.activity)
        return true
    }

    /**
     * Copies descriptive fields found by MediaInfoParser into the task's extras; each field is
     * added only when non-empty, and nothing is added when the ad is null or no info is found.
     */
    private fun reportExtraInfo(bundle: Any?) {
        if (bundle == null) {
            return
        }
        val videoInfo = MediaInfoParser.findAdInfo(bundle)
        if (videoInfo != null) {
            if (videoInfo.title.isNotEmpty()) {
                putExtra(decodeString(byteArrayOf(), 240), videoInfo.title)
            }
            if (videoInfo.description.isNotEmpty()) {
                putExtra(decodeString(byteArrayOf(), 143), videoInfo.description)
            }
            if (videoInfo.subtitle.isNotEmpty()) {
                putExtra(decodeString(byteArrayOf(), 45), videoInfo.subtitle)
            }
            if (videoInfo.extraInfo.isNotEmpty()) {
                putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 105), videoInfo.extraInfo)
            }
        }
    }

    companion object {
        private val TAG: String = decodeString(byteArrayOf(), 3)
    }

}
