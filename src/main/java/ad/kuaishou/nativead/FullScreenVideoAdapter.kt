/*
 * Adapts the Kuaishou full-screen video ad SDK to a channel task. requestAd schedules a load
 * through PrefsSingleton.runWhenReady, and the load listener keeps the first returned ad and its
 * ecpm. showAdInternal later plays that ad in an activity. The stored ad and ecpm are written only
 * by the load callback and read by isReady, getPriority, showAdInternal and the two bidding
 * methods. Playback callbacks pass expose, click, close and error events to the base class, and
 * releaseResources drops the stored ad so isReady turns false.
 */
package ad.kuaishou.nativead

import ads.banner.view.AbstractChannelTask
import app.bundle.TypedBundle
import app.session.container.AdContainer
import app.settings2.Settings2 as RomIdentity
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.ad.view.PrefsSingleton
import ad.util.lazy.ActivityTracker
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason

/**
 * 快手全屏视频广告适配器
 */
class FullScreenVideoAdapter(adInfo: AnalyticsEvent) : AbstractChannelTask(adInfo) {

    /**
     * Stays null until onFullScreenVideoResult gets a non-empty list, and is set back to null by
     * releaseResources.
     */
    private var fullScreenVideoAd: KsFullScreenVideoAd? = null

    /**
     * Copied from the loaded ad, and getPriority reads -1 while it is null.
     */
    private var ecpm: Int? = null

    companion object {
        @JvmField
        val LOG_TAG = decodeString(byteArrayOf(), 221)
    }

    /**
     * Only when the ad info's debug flag is set does this tell the SDK, with reason code 2, that
     * the ad lost at winningEcpm, and then it returns true; otherwise it returns false and reports
     * nothing.
     */
    override fun matches(winningEcpm: Int, loserPlatformId: Int, loserBiddingToken: String): Boolean {
        if (!getAdInfo().debug) return false
        val reportInfo = AdExposureFailedReason().apply {
            this.winEcpm = winningEcpm
        }
        fullScreenVideoAd?.reportAdExposureFailed(2, reportInfo)
        return true
    }

    override fun isReady(): Boolean = fullScreenVideoAd != null

    /**
     * Returns true at once, because the load runs later inside runWhenReady and its outcome comes
     * only through loadListener. adPositionId must parse as a Long, so "12345" gives scene id
     * 12345L, while a non-numeric id throws inside the deferred block.
     */
    override fun requestAd(adPositionId: String, context: TypedBundle?): Boolean {
        val adapter = this
        PrefsSingleton.INSTANCE.runWhenReady {
            RomIdentity.debug(decodeString(byteArrayOf(), 252), StringBuilder().append(decodeString(byteArrayOf(), 230)).append(adPositionId).toString())
            val sceneId: Long = adPositionId.toLong()
            val scene = KsScene.Builder(sceneId).build()
            // If getLoadManager returns null, nothing loads and no listener method runs.
            KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, adapter.loadListener)
        }
        return true
    }

    /**
     * For example, a loaded ad with ecpm 350 gives priority 350, while an unloaded adapter gives
     * -1.
     */
    override fun getPriority(): Int = ecpm ?: -1

    override fun showAdInternal(requestBuilder: RequestBuilder, context: TypedBundle?, container: AdContainer): Boolean {
        RomIdentity.debug(decodeString(byteArrayOf(), 102), NativeStringDecryptor.decrypt(byteArrayOf(), 182))

        // With no loaded ad, this reports error 500300 and returns false before any activity
        // lookup.
        val ad = fullScreenVideoAd ?: run {
            onAdError(500300, NativeStringDecryptor.decrypt(byteArrayOf(), 105))
            return false
        }

        // Prefer the tracked foreground activity, fall back to the container's one
        val activity = ActivityTracker.getInstance().getCurrentActivity() ?: container.activity
        // Error 500304 means neither source gave an activity to show in.
        if (activity == null) {
            onAdError(500304, NativeStringDecryptor.decrypt(byteArrayOf(), 81))
            return false
        }

        // Playback is always in portrait.
        val playConfig = KsVideoPlayConfig.Builder()
            .showLandscape(false)
            .build()

        // setFullScreenVideoAdInteractionListener(KsFullScreenVideoAd.FullScreenVideoAdInteractionListener): void
        ad.setFullScreenVideoAdInteractionListener(interactionListener)

        ad.showFullScreenVideoAd(activity, playConfig)
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        fullScreenVideoAd = null
    }

    /**
     * Only in debug mode does this pass the winning ecpm to the SDK as the bid price and return
     * true; otherwise it returns false.
     */
    override fun supports(winningEcpm: Int): Boolean {
        if (!getAdInfo().debug) return false
        fullScreenVideoAd?.setBidEcpm(winningEcpm)
        return true
    }

    private val interactionListener = object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        // onVideoPlayStart(): void
        override fun onVideoPlayStart() {
            RomIdentity.debug(decodeString(byteArrayOf(), 218), NativeStringDecryptor.decrypt(byteArrayOf(), 100))
            // Exposure is counted when the video starts playing.
            onAdExpose()
        }

        // onVideoPlayEnd(): void
        override fun onVideoPlayEnd() {
            RomIdentity.debug(decodeString(byteArrayOf(), 77), decodeString(byteArrayOf(), 227))
        }

        // onVideoPlayError(int what, int extra): void
        override fun onVideoPlayError(errorCode: Int, extra: Int) {
            // The message is a decrypted prefix followed by "code&extra", so 3 and -1 append
            // "3&-1".
            onAdError(errorCode, NativeStringDecryptor.decrypt(byteArrayOf(), 54) + errorCode + "&" + extra)
        }

        // onPageDismiss(): void
        override fun onPageDismiss() {
            RomIdentity.debug(decodeString(byteArrayOf(), 227), decodeString(byteArrayOf(), 45))
            // Closing is reported only on page dismiss, while play end and skip just log.
            onAdClose()
        }

        // onSkippedVideo(): void
        override fun onSkippedVideo() {
            RomIdentity.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 173), NativeStringDecryptor.decrypt(byteArrayOf(), 40))
        }

        // onAdClicked(): void
        override fun onAdClicked() {
            RomIdentity.debug(decodeString(byteArrayOf(), 177), decodeString(byteArrayOf(), 152))
            onAdClick()
        }
    }

    private val loadListener = object : KsLoadManager.FullScreenVideoAdListener {
        // onError(int code, String message): void
        override fun onError(code: Int, message: String?) {
            RomIdentity.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 244), StringBuilder().apply { append(decodeString(byteArrayOf(), 145)).append(code) }.append(decodeString(byteArrayOf(), 162)).append(message).toString())
            // A null or empty SDK message is replaced with a fixed decrypted text before the
            // failure is reported.
            if (message.isNullOrEmpty()) {
                onAdFailed2(code, NativeStringDecryptor.decrypt(byteArrayOf(), 173))
            } else {
                onAdFailed2(code, message)
            }
        }

        // onFullScreenVideoAdLoad(List<KsFullScreenVideoAd>): void
        override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
            // This only logs, since the ad is taken from onFullScreenVideoResult.
            RomIdentity.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 248), decodeString(byteArrayOf(), 181))
        }

        // onFullScreenVideoResult(List<KsFullScreenVideoAd>): void
        override fun onFullScreenVideoResult(adList: List<KsFullScreenVideoAd>?) {
            RomIdentity.debug(decodeString(byteArrayOf(), 185), decodeString(byteArrayOf(), 213))
            // A null or empty list fails with 500300 and leaves the stored ad and ecpm unchanged.
            if (adList.isNullOrEmpty()) {
                onAdFailed2(500300, decodeString(byteArrayOf(), 28))
                return
            }
            // Only the first ad is kept and any others in the list are ignored.
            fullScreenVideoAd = adList[0]
            ecpm = fullScreenVideoAd?.ecpm
            // The outer adapter is passed here, not the listener object.
            onAdLoaded2(this@FullScreenVideoAdapter)
        }
    }
}
