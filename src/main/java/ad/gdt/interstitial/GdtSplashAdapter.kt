/*
 * Wraps a GDT SplashAD as a stream task. requestAd defers creating and fetching a full-screen
 * splash ad to a block handed to GrantResultCallback, which stores the ad in the shared splashAd
 * field. listener3 forwards the SDK's load, exposure, click, close and no-ad callbacks to the
 * base-class hooks. Bid reporting, readiness and priority all read the same field, so they see no
 * ad until that block has run. showAdInternal needs a created ad and a parent view on the
 * container, and releaseResources clears the field.
 */
package ad.gdt.interstitial

import android.view.ViewGroup
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import ads.banner.view.AbstractStreamTask
import app.settings2.Settings2 as AdLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.session.container.AdContainer
import app.utils.AppContextHolder

/**
 *   GDT (广点通/优量汇) 开屏广告适配器
 */
class GdtSplashAdapter(private val adInfo: AnalyticsEvent) : AbstractStreamTask(adInfo) {

    /**
     * Stays null until the runWhenReady block runs, and becomes null again after releaseResources.
     */
    private var splashAd: SplashAD? = null


    override fun supports(ecpm: Int): Boolean {
        // Passes the current ad, which may still be null, and the winning ecpm to
        // NativeAdViewBuilder, and returns its answer.
        return NativeAdViewBuilder.reportBidWin(splashAd, ecpm)
    }

    override fun matches(ecpm: Int, lossReason: Int, winnerAdId: String): Boolean {
        return NativeAdViewBuilder.reportBidLoss(splashAd, ecpm, lossReason, winnerAdId)
    }

    override fun isReady(): Boolean {
        val ad = splashAd
        // Ready only when an ad exists and the SDK still reports it valid.
        return ad != null && ad.isValid
    }

    /**
     * Always returns true. The real load result arrives later through listener3's onADLoaded or
     * onNoAD.
     */
    @Suppress("SameReturnValue")
    override fun requestAd(adSlotId: String, options: TypedBundle?): Boolean {
        val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 138)
        val builder = StringBuilder()
        AdLogger.debug(
            tag,
            builder.append(decodeString(byteArrayOf(), 104)).append(adSlotId).toString()
        )

        // The block may run after requestAd has returned, so splashAd can still be null
        // immediately afterward.
        GrantResultCallback.INSTANCE.runWhenReady {
            val ad = SplashAD(AppContextHolder.getContext(), adSlotId, listener3, 0)
            ad.fetchFullScreenAdOnly()
            // The field is assigned only after the fetch has been started.
            splashAd = ad
        }
        return true
    }

    override fun getAdInfo(): AnalyticsEvent {
        return adInfo
    }

    override fun getPriority(): Int {
        val ad = splashAd
        // Gives -1 while no ad exists, for example before the deferred block has run or after
        // release.
        return if (ad != null) ad.getECPM() else -1
    }

    override fun showAdInternal(
        builder: RequestBuilder,
        options: TypedBundle?,
        container: AdContainer
    ): Boolean {
        val ad = this.splashAd
        if (ad == null) {
            // Code 500300 marks a missing ad and 500303 a container without a parent.
            onAdError(
                500300,
                NativeStringDecryptor.decrypt(byteArrayOf(), 239)
            )
            return false
        }

        // The ad is shown in the container's parent view, not in the container itself.
        val splashContainer: ViewGroup? = container.parent
        if (splashContainer == null) {
            onAdError(
                500303,
                NativeStringDecryptor.decrypt(byteArrayOf(), 128)
            )
            return false
        }

        // 显示全屏开屏广告
        ad.showFullScreenAd(splashContainer)
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        // Runs after the base cleanup, so isReady then returns false and getPriority returns -1.
        splashAd = null
    }

    private val listener3: SplashADListener = object : SplashADListener {
        public override fun onADClicked() {
            AdLogger.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 40),
                NativeStringDecryptor.decrypt(byteArrayOf(), 112)
            )
            this@GdtSplashAdapter.onAdClick()
        }

        public override fun onADExposure() {
            AdLogger.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 79),
                decodeString(byteArrayOf(), 239)
            )
            this@GdtSplashAdapter.onAdExpose()
        }

        public override fun onADLoaded(expireTimestamp: Long) {
            AdLogger.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 247),
                decodeString(byteArrayOf(), 37) + expireTimestamp
            )
            // Reports this adapter itself as the loaded task.
            this@GdtSplashAdapter.onAdLoaded2(this@GdtSplashAdapter)
        }

        // Countdown ticks are only logged and are not forwarded to the base class.
        public override fun onADTick(timeLeft: Long) {
            AdLogger.debug(
                decodeString(byteArrayOf(), 101),
                decodeString(byteArrayOf(), 136) + timeLeft
            )
        }

        public override fun onADDismissed() {
            AdLogger.debug(
                decodeString(byteArrayOf(), 200),
                decodeString(byteArrayOf(), 249)
            )
            this@GdtSplashAdapter.onAdClose()
        }

        public override fun onADPresent() {
            AdLogger.debug(
                decodeString(byteArrayOf(), 11),
                decodeString(byteArrayOf(), 4)
            )
        }

        public override fun onNoAD(error: AdError?) {
            // A null error is reported as code 0 with an empty message.
            val code = error?.errorCode ?: 0
            val message = error?.errorMsg ?: ""

            val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 205)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 175)).append(code)
            AdLogger.debug(
                tag,
                builder.append(decodeString(byteArrayOf(), 207)).append(message).toString()
            )

            // Before the task has finished, the failure counts as a load failure; afterward it is
            // reported as an ad error.
            if (!this@GdtSplashAdapter.isFinished()) {
                this@GdtSplashAdapter.onAdFailed2(code, message)
            } else {
                this@GdtSplashAdapter.onAdError(code, message)
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 245)
    }
}
