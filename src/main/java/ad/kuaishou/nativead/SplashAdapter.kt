/*
 * Wraps a Kuaishou KsAdSDK splash-screen ad as an AbstractStreamTask. requestAd waits for
 * PrefsSingleton to be ready, then loadAd builds a KsScene from the slot string and hands
 * loadListener to the SDK load manager. That listener stores the returned ad and its ecpm, then
 * reports load or failure to the base class. Once loaded, showAdInternal builds the ad view with
 * interactionListener and attaches it, and SDK interaction callbacks become show, click, close or
 * error events. splashAd is the shared state: isReady, the bidding calls and showing all read it,
 * and releaseResources clears it.
 */
package ad.kuaishou.nativead

import ads.banner.view.AbstractStreamTask
import app.ad.view.PrefsSingleton
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.session.container.AdContainer
import app.utils.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData
import app.settings2.Settings2 as RomIdentity

class SplashAdapter(event: AnalyticsEvent) : AbstractStreamTask(event) {
    /**
     * Set only by onSplashScreenAdLoad and reset by releaseResources; while null, isReady is false
     * and showAdInternal fails.
     */
    private var splashAd: KsSplashScreenAd? = null
    /**
     * Captured once at load time and not reset by releaseResources, so getPriority keeps returning
     * the last loaded value after release.
     */
    private var ecpm: Int? = null

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 91)

        /**
         * s is parsed with toLong, so a non-numeric slot string throws NumberFormatException
         * before any request; for example "12345" becomes scene id 12345.
         */
        private fun loadAd(s: String, adapter: SplashAdapter) {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 168), StringBuilder().append(decodeString(byteArrayOf(), 173)).append(s).toString()
            )
            val splashAdExtraData = SplashAdExtraData()
            splashAdExtraData.setDisableShakeStatus(true)
            val kSSplashAd = KsScene.Builder(s.toLong()).setSplashExtraData(splashAdExtraData).build()
            val loadManager = KsAdSDK.getLoadManager()

            // When getLoadManager returns null, no request is sent and neither listener callback
            // fires, so no failure is reported either.
            loadManager?.loadSplashScreenAd(kSSplashAd, adapter.loadListener)
        }
    }


    private val loadListener = object : KsLoadManager.SplashScreenAdListener {
        override fun onError(code: Int, msg: String?) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 215)).append(code)
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 198), builder.append(decodeString(byteArrayOf(), 151)).append(msg).toString()
            )
            // A null or empty SDK message is replaced by a fixed text, so onAdFailed2 always
            // receives a non-empty message.
            if (msg.isNullOrEmpty()) {
                this@SplashAdapter.onAdFailed2(code = code, message = NativeStringDecryptor.decryptToString(byteArrayOf(), 89))
            } else {
                this@SplashAdapter.onAdFailed2(code = code, message = msg)
            }
            return
        }

        override fun onRequestResult(adNumber: Int) {

        }

        // onAdLoaded2 is called even when ad is null; in that case isReady stays false and
        // getPriority returns -1.
        override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
            splashAd = ad
            ecpm = splashAd?.ecpm
            this@SplashAdapter.onAdLoaded2(this@SplashAdapter)
        }
    }

    /**
     * Returns true as soon as the load is queued; the actual outcome arrives later through
     * loadListener.
     */
    override fun requestAd(s: String, bundle: TypedBundle?): Boolean {
        val adapter = this
        PrefsSingleton.INSTANCE.runWhenReady {
            loadAd(s, adapter = adapter)
        }
        return true
    }

    /**
     * Forwards the bid price to the loaded ad only when getAdInfo().debug is set; otherwise
     * nothing is sent and the result is false.
     */
    override fun supports(bidEcpm: Int): Boolean {
        val native = getAdInfo()
        return if (native.debug) {
            splashAd?.setBidEcpm(bidEcpm)
            true
        } else false
    }


    /**
     * When getAdInfo().debug is set, reports an exposure failure with reason code 2, carrying ecpm
     * as winEcpm.
     */
    override fun matches(ecpm: Int, code: Int, msg: String): Boolean {
        var real = getAdInfo()
        return if (real.debug) {
            val ks = AdExposureFailedReason()
            ks.winEcpm = ecpm
            splashAd?.reportAdExposureFailed(2, ks)
            true
        } else false
    }

    private val interactionListener = object : KsSplashScreenAd.SplashScreenAdInteractionListener {
        override fun onAdClicked() {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 90), decodeString(byteArrayOf(), 9))
            this@SplashAdapter.onAdClick()
        }

        // A natural end and a skip (onSkippedAd) both map to onAdClose, so the base class cannot
        // tell them apart.
        override fun onAdShowEnd() {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 194), NativeStringDecryptor.decryptToString(byteArrayOf(), 206))
            this@SplashAdapter.onAdClose()
        }

        override fun onAdShowError(code: Int, msg: String?) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 204),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 85)
            )
            if (msg.isNullOrEmpty()) {
                this@SplashAdapter.onAdError(code = code, message = NativeStringDecryptor.decryptToString(byteArrayOf(), 225))
            } else {
                this@SplashAdapter.onAdError(code = code, message = msg)
            }
            return
        }

        override fun onAdShowStart() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 183),
                decodeString(byteArrayOf(), 176)
            )
            this@SplashAdapter.onAdShow()
        }

        // The three download-tip dialog callbacks only log and raise no base-class event.
        override fun onDownloadTipsDialogCancel() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 39), NativeStringDecryptor.decryptToString(byteArrayOf(), 179)
            )
        }

        override fun onDownloadTipsDialogDismiss() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 140), decodeString(byteArrayOf(), 43)
            )
        }

        override fun onDownloadTipsDialogShow() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 159), NativeStringDecryptor.decryptToString(byteArrayOf(), 178)
            )
        }

        override fun onSkippedAd() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 55),
                decodeString(byteArrayOf(), 232)
            )
            this@SplashAdapter.onAdClose()
        }
    }

    override fun showAdInternal(
        builder: RequestBuilder, bundle: TypedBundle?, container: AdContainer
    ): Boolean {
        RomIdentity.debug(decodeString(byteArrayOf(), 193), NativeStringDecryptor.decryptToString(byteArrayOf(), 146))
        val ad = this@SplashAdapter.splashAd
        // Showing before a load completes, or after release, reports error 500300 and returns
        // false.
        if (ad == null) {
            this@SplashAdapter.onAdError(
                code = 500300, message = NativeStringDecryptor.decryptToString(byteArrayOf(), 184)
            )
            return false
        }
        val view = ad?.getView(AppContextHolder.context, interactionListener)
        // The view goes into the container's parent rather than the container itself; if the
        // parent is null, nothing is added but true is still returned.
        val viewGroup = container.parent
        viewGroup?.addView(view)
        return true
    }

    override fun isReady(): Boolean {
        return splashAd != null
    }

    override fun releaseResources() {
        super.releaseResources()
        splashAd = null
    }

    override fun getPriority(): Int {
        // The priority equals the loaded ecpm, for example 350 gives 350; it falls back to -1 when
        // no ad was loaded or the ad gave no ecpm.
        return ecpm ?: -1
    }
}
