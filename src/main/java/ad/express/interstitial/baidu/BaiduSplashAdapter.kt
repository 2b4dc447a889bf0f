/*
 * Wraps one Baidu SplashAd for the task base. requestAd waits for NativeViewPoster to be ready,
 * then creates the ad, keeps it in splashAd and starts loading it. The shared listener turns the
 * SDK's callbacks into the task's loaded, failed, expose, click and close calls, and reads the
 * ad's ecpm level on load for getPriority. showAdInternal needs both a created ad and the
 * container's parent. releaseResources destroys the ad.
 */
package ad.express.interstitial.baidu

import ads.banner.view.AbstractStreamTask
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.session.container.AdContainer
import app.utils.AppContextHolder
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

/**
 * Baidu splash ad (the splash type BaiduAdsInit hands out): loads once the SDK is ready, shows full
 * screen in the container's parent, and reports load, show, click and close to the task.
 */
class BaiduSplashAdapter(private val adInfo: AnalyticsEvent) : AbstractStreamTask(adInfo) {

    private var splashAd: SplashAd? = null
    /**
     * Null until onADLoaded reads a numeric ecpm level: "35" gives 35, while "abc" gives
     * toIntOrNull's null.
     */
    private var ecpm: Int? = null

    // The splash ad reports no bidding result.
    override fun supports(ecpm: Int): Boolean = false

    override fun matches(ecpm: Int, lossReason: Int, winnerAdId: String): Boolean = false

    override fun isReady(): Boolean = splashAd?.isReady == true

    override fun requestAd(adSlotId: String, options: TypedBundle?): Boolean {
        // The ad is created only inside this deferred block, so true means "queued", and isReady
        // stays false until then.
        NativeViewPoster.INSTANCE.runWhenReady {
            val ad = SplashAd(AppContextHolder.getContext(), adSlotId, listener)
            splashAd = ad
            ad.load()
        }
        return true
    }

    override fun getAdInfo(): AnalyticsEvent = adInfo

    /**
     * -1 when no ecpm level was read.
     */
    override fun getPriority(): Int = ecpm ?: -1

    override fun showAdInternal(builder: RequestBuilder, options: TypedBundle?, container: AdContainer): Boolean {
        val ad = splashAd
        if (ad == null) {
            // A show before the ad object exists fails with code 500300.
            onAdError(500300, "")
            return false
        }
        val parent = container.parent
        // The splash goes into the container's parent view, so a container with no parent cannot
        // show it.
        if (parent == null) {
            onAdError(500303, "")
            return false
        }
        ad.show(parent)
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        // Clearing the field makes isReady false and a later show fail with 500300.
        splashAd?.destroy()
        splashAd = null
    }

    /**
     * Initialised with the object, so it exists before any requestAd hands it to the SDK.
     */
    private val listener = object : SplashInteractionListener {
        override fun onADLoaded() {
            val level = splashAd?.ecpmLevel
            if (!level.isNullOrEmpty()) ecpm = level.toIntOrNull()
            onAdLoaded2(this@BaiduSplashAdapter)
        }

        override fun onAdFailed(reason: String?) {
            // isFinished picks load failure or show error; a null reason is sent as empty text.
            if (!isFinished()) onAdFailed2(-1, reason ?: "") else onAdError(-1, reason ?: "")
        }

        override fun onAdPresent() {
            onAdExpose()
        }

        override fun onAdClick() {
            this@BaiduSplashAdapter.onAdClick()
        }

        override fun onAdDismissed() {
            onAdClose()
        }
    }
}
