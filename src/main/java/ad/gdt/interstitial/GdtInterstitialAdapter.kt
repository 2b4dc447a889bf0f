/*
 * Wraps a UnifiedInterstitialAD as an AbstractBufferTask so the shared ad pipeline can load, rank,
 * show and release it. requestAd hands loading to doLoadAd through
 * GrantResultCallback.INSTANCE.runWhenReady. doLoadAd picks an activity, builds the ad with
 * listener2, starts loading and stores it in ad. The SDK then reports back through listener2,
 * which passes loaded, failed, click, close and exposure events to the base-class hooks.
 * showAdInternal needs ad to be set already and the container to hold an activity, and
 * releaseResources destroys the ad and clears the field.
 */
package ad.gdt.interstitial

import ad.util.lazy.ActivityTracker
import ads.banner.view.AbstractBufferTask
import app.ads.bidding.context.ProxyActivity
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.session.container.AdContainer
import com.jra.crypto.NativeStringDecryptor.decryptToString
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import app.settings2.Settings2 as RomIdentity

class GdtInterstitialAdapter(private val params: AnalyticsEvent) : 
    AbstractBufferTask(params) {
    companion object {
        @JvmField
        val tag: String = decryptToString(byteArrayOf(), 65)

        /**
         * Lives in the companion, so the adapter instance is passed in as self for its listener
         * and ad field.
         */
        private fun doLoadAd(posId: String, self: GdtInterstitialAdapter) {
            // Fall back to the proxy activity when no foreground activity is tracked
            val activity = ActivityTracker.getInstance().getCurrentActivity() ?: ProxyActivity.proxyActivityLazy
            // This choice only changes the text of the debug line below, marking whether the proxy
            // activity was used.
            val tag = if (activity == ProxyActivity.proxyActivityLazy) 
                decodeString(byteArrayOf(), 147) 
            else 
                decodeString(byteArrayOf(), 128)
            val logTag = decryptToString(byteArrayOf(), 246)
            
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 175)).append(posId)
            RomIdentity.debug(logTag,
                builder.append(decodeString(byteArrayOf(), 103)).append(tag).append(')').toString())
            
            // With no activity it reports code 500304 as a load failure and returns before any ad
            // is built, so the ad field is left unchanged.
            if (activity == null) {
                self.onAdFailed2(500304, decryptToString(byteArrayOf(), 130))
                return
            }
            
            val interstitialAD = UnifiedInterstitialAD(activity, posId, self.listener2)
            interstitialAD.loadAD()
            // The field is set only after loadAD is called, and isReady, getPriority and
            // showAdInternal all read it.
            self.ad = interstitialAD
        }
    }
    
    private var ad: UnifiedInterstitialAD? = null
    
    private val listener2 = object : UnifiedInterstitialADListener {
        override fun onADClicked() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 138), 
                decodeString(byteArrayOf(), 202))
            onAdClick()
        }
        
        override fun onADClosed() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 159), 
                decryptToString(byteArrayOf(), 255))
            onAdClose()
        }
        
        override fun onADExposure() {
            RomIdentity.debug(
                decryptToString(byteArrayOf(), 132), 
                decryptToString(byteArrayOf(), 109))
            onAdExpose()
        }
        
        override fun onADLeftApplication() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 33), 
                decodeString(byteArrayOf(), 154))
        }
        
        override fun onADOpened() {
            RomIdentity.debug(
                decryptToString(byteArrayOf(), 225), 
                decodeString(byteArrayOf(), 77))
        }
        
        override fun onADReceive() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 42), 
                decodeString(byteArrayOf(), 53))
        }
        
        override fun onNoAD(error: AdError?) {
            // A null error is reported as code 0 with an empty message.
            val code = error?.errorCode ?: 0
            val message = error?.errorMsg ?: ""
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 148)).append(code)
            RomIdentity.debug(
                decryptToString(byteArrayOf(), 85), 
                builder.append(decodeString(byteArrayOf(), 252)).append(message).toString())
            
            // Before the task is finished, a no-fill counts as a load failure through onAdFailed2;
            // after that it goes to onAdError instead.
            if (!isFinished()) {
                onAdFailed2(code, message)
            } else {
                onAdError(code, message)
            }
        }
        
        override fun onRenderFail() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 226), 
                decodeString(byteArrayOf(), 230))
            // A render failure is always reported as code -1, whatever the SDK's cause.
            onAdError(-1, decodeString(byteArrayOf(), 9))
        }
        
        override fun onRenderSuccess() {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 29), 
                decodeString(byteArrayOf(), 249))
            // The adapter is marked loaded only here and not in onADReceive, so an ad counts as
            // available only once rendering succeeds.
            onAdLoaded2(this@GdtInterstitialAdapter)
        }
        
        override fun onVideoCached() {
            RomIdentity.debug(
                decryptToString(byteArrayOf(), 161), 
                decodeString(byteArrayOf(), 19))
        }
        
    }
    
    /**
     * Passes the current ad, which may still be null, to NativeAdViewBuilder.reportBidLoss and
     * returns its result.
     */
    override fun matches(code: Int, threshold: Int, message: String): Boolean {
        return NativeAdViewBuilder.reportBidLoss(ad, code, threshold, message)
    }
    
    override fun isReady(): Boolean {
        // A null ad gives false, the same as an ad that is no longer valid.
        return ad?.isValid == true
    }
    
    override fun requestAd(posId: String, extras: TypedBundle?): Boolean {
        GrantResultCallback.INSTANCE.runWhenReady {
            doLoadAd(posId, this)
        }
        // Returns true as soon as loading is queued; the real outcome arrives later through
        // listener2.
        return true
    }
    
    override fun getAdInfo(): AnalyticsEvent {
        return params
    }
    
    override fun getPriority(): Int {
        // Uses the loaded ad's ecpm, so an ad quoting 350 ranks at 350; with no ad the result is
        // -1.
        return ad?.ecpm ?: -1
    }
    
    override fun showAdInternal(request: RequestBuilder, extras: TypedBundle?, container: AdContainer): Boolean {
        RomIdentity.debug(
            decryptToString(byteArrayOf(), 33), 
            decryptToString(byteArrayOf(), 168) + getPriority())
        
        // The local copy keeps the null check valid for the show call below.
        val interstitialAd = ad
        if (interstitialAd == null) {
            onAdError(-1, decryptToString(byteArrayOf(), 208))
            return false
        }
        
        val activity = container.activity
        if (activity == null) {
            // Uses the same 500304 code that doLoadAd reports when no activity is found.
            onAdError(500304, decodeString(byteArrayOf(), 61))
            return false
        }
        
        interstitialAd.show(activity)
        return true
    }
    
    override fun releaseResources() {
        // The base cleanup runs first; clearing ad afterwards makes isReady false and getPriority
        // -1.
        super.releaseResources()
        ad?.destroy()
        ad = null
    }
    
    override fun supports(winValue: Int): Boolean {
        // Like matches, this passes the possibly null ad straight to NativeAdViewBuilder.
        return NativeAdViewBuilder.reportBidWin(ad, winValue)
    }
}
