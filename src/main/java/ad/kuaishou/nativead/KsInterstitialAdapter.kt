/*
 * Loads a Kuaishou interstitial ad for a position id, keeps the first ad returned along with its
 * ecpm, and shows it on an activity later. requestAd defers loadAd through
 * PrefsSingleton.runWhenReady. loadAd builds a KsScene and hands the result to loadListener, which
 * stores the ad and reports onAdLoaded2 or onAdFailed2. showAdInternal needs a stored ad and an
 * activity, then attaches interactionListener, which maps SDK callbacks onto the base class's
 * click, close, expose and error reports. releaseResources drops the ad, so isReady is false until
 * another load succeeds.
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
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason

class KsInterstitialAdapter(event: AnalyticsEvent) : AbstractChannelTask(event) {
    /**
     * Set only by onInterstitialAdLoad and cleared by releaseResources; null means nothing can be
     * shown.
     */
    private var ksInterstitialAd: KsInterstitialAd? = null
    /**
     * Stays null until a load succeeds, which makes getPriority return -1.
     */
    private var ecpm: Int? = null
    
    override fun isReady(): Boolean {
        return ksInterstitialAd != null
    }
    
    override fun getPriority(): Int {
        // For example, a loaded ad with ecpm 120 gives priority 120, and no load gives -1.
        return ecpm ?: -1
    }
    
    /**
     * When debug is false, returns false and sets nothing. When debug is true, returns true even
     * if no ad is loaded, because the safe call then skips setBidEcpm.
     */
    override fun supports(type: Int): Boolean {
        return if (getAdInfo().debug) {
            ksInterstitialAd?.setBidEcpm(type)
            true
        } else false
    }
    
    /**
     * Reports a lost exposure with reason code 2 and the winning ecpm, only when debug is true;
     * tag is not used.
     */
    override fun matches(winEcpm: Int, type: Int, tag: String): Boolean {
        return if (getAdInfo().debug) {
            val reason = AdExposureFailedReason()
            reason.winEcpm = winEcpm
            ksInterstitialAd?.reportAdExposureFailed(2, reason)
            true
        } else false
    }
    
    /**
     * Returns true at once; the real outcome arrives later through loadListener, whenever
     * runWhenReady runs the block.
     */
    override fun requestAd(posId: String, bundle: TypedBundle?): Boolean {
        PrefsSingleton.INSTANCE.runWhenReady {
            loadAd(posId)
        }
        return true
    }
    
    override fun showAdInternal(requestBuilder: RequestBuilder, bundle: TypedBundle?, pullFrequencyHint: AdContainer): Boolean {
        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 53),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 156)
        )
        
        // The ad is checked first (error 500300), then the activity (error 500304).
        if (ksInterstitialAd == null) {
            onAdError(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 254))
            return false
        }
        
        // Prefers the tracked current activity and falls back to the container's activity.
        val currentActivity = ActivityTracker.getInstance().getCurrentActivity() ?: pullFrequencyHint.activity
        if (currentActivity == null) {
            onAdError(500304, NativeStringDecryptor.decryptToString(byteArrayOf(), 197))
            return false
        }
        
        val config = KsVideoPlayConfig.Builder().showLandscape(false).build()
        // The listener is attached just before each show so that display callbacks reach this
        // adapter.
        ksInterstitialAd?.setAdInteractionListener(interactionListener)
        ksInterstitialAd?.showInterstitialAd(currentActivity, config)
        return true
    }
    
    private fun loadAd(posId: String) {
        val tag = decodeString(byteArrayOf(), 150)
        val builder = StringBuilder()
        RomIdentity.debug(tag, builder.append(decodeString(byteArrayOf(), 230)).append(posId).toString())
        // toLong throws NumberFormatException for a non-numeric posId, inside the deferred block.
        val scene = KsScene.Builder(posId.toLong()).build()
        val loadManager = KsAdSDK.getLoadManager()
        
        // If getLoadManager returns null, no request is sent and neither success nor failure is
        // reported.
        loadManager?.loadInterstitialAd(scene, loadListener)
    }
    
    private val loadListener = object : KsLoadManager.InterstitialAdListener {
        override fun onError(code: Int, message: String?) {
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 4)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 246)).append(code)
            RomIdentity.debug(tag, builder.append(decodeString(byteArrayOf(), 169)).append(message).toString())
            // Keeps the SDK error code and substitutes a fixed message only when the SDK's message
            // is null or empty.
            if (message.isNullOrEmpty())
                onAdFailed2(code, decodeString(byteArrayOf(), 175))
            else onAdFailed2(code, message)
        }
        
        override fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 22),
                decodeString(byteArrayOf(), 71)
            )
            // A null or empty list is reported as failure 500300, the same code showAdInternal
            // uses when no ad is loaded.
            if (ads.isNullOrEmpty()) {
                onAdFailed2(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 89))
            } else {
                // Only the first ad is kept and any others are ignored; the priority comes from
                // this ad's ecpm.
                ksInterstitialAd = ads[0]
                ecpm = ksInterstitialAd?.ecpm
                // The qualified this is needed because a plain this here would be the listener
                // object.
                onAdLoaded2(this@KsInterstitialAdapter)
            }
        }
        
        override fun onRequestResult(adCount: Int) {
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 14)
            val builder = StringBuilder()
            RomIdentity.debug(tag, builder.append(decodeString(byteArrayOf(), 220)).append(adCount).toString())
        }
    }
    
    private val interactionListener = object : KsInterstitialAd.AdInteractionListener {
        override fun onAdClicked() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 15),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 182)
            )
            onAdClick()
        }
        
        // onAdClosed, onPageDismiss and onSkippedAd each call onAdClose, so close is reported once
        // for every one of these callbacks the SDK fires.
        override fun onAdClosed() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 95),
                decodeString(byteArrayOf(), 209)
            )
            onAdClose()
        }
        
        override fun onAdShow() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 68),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 134)
            )
            onAdExpose()
        }
        
        override fun onPageDismiss() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 142),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 61)
            )
            onAdClose()
        }
        
        override fun onSkippedAd() {
            onAdClose()
        }
        
        override fun onVideoPlayEnd() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 105),
                decodeString(byteArrayOf(), 174)
            )
        }
        
        override fun onVideoPlayError(errorCode: Int, extra: Int) {
            // The message is a fixed prefix followed by errorCode, "&" and extra; for example,
            // code 3 and extra 7 end in "3&7".
            onAdError(errorCode, decodeString(byteArrayOf(), 173) + errorCode + "&" + extra)
        }
        
        override fun onVideoPlayStart() {
            RomIdentity.debug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 170),
                decodeString(byteArrayOf(), 143)
            )
        }
    }
    
    /**
     * Runs the base cleanup first, then drops the ad so that isReady turns false.
     */
    override fun releaseResources() {
        super.releaseResources()
        ksInterstitialAd = null
    }
    
    companion object {
        /**
         * JvmField exposes logTag as a plain static field to Java callers.
         */
        @JvmField
        val logTag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 147)
    }
}
