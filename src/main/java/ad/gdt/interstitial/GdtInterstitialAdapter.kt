package ad.gdt.interstitial

import ad.util.lazy.ActivityTracker
import ads.banner.view.AbstractBufferTask
import app.ads.bidding.context.ProxyActivity
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.bundle.TypedBundle
import app.codec.append.appendDecodedInt
import app.codec.append.appendDecodedString
import app.codec.append.appendDecodedStringAndBuild
import app.codec.append.appendDecodedStringCharAndBuild
import app.codec.decode.decode
import app.session.container.AdContainer
import com.jra.crypto.NativeStringDecryptor.decryptToString
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import vendor.props.RomIdentity

class GdtInterstitialAdapter(private val params: AnalyticsEvent) : 
    AbstractBufferTask(params) {
    companion object {
        @JvmField
        val tag: String = decryptToString(byteArrayOf(), 65)

        private fun doLoadAd(posId: String, self: GdtInterstitialAdapter) {
            // Fall back to the proxy activity when no foreground activity is tracked
            val activity = ActivityTracker.instanceLazy.getCurrentActivity() ?: ProxyActivity.proxyActivityLazy
            val tag = if (activity == ProxyActivity.proxyActivityLazy) 
                decode(byteArrayOf(), 147) 
            else 
                decode(byteArrayOf(), 128)
            val logTag = decryptToString(byteArrayOf(), 246)
            
            val builder = StringBuilder()
            appendDecodedString(byteArrayOf(), 175, builder, posId)
            RomIdentity.log(logTag,
                appendDecodedStringCharAndBuild(byteArrayOf(), 103, builder, tag, ')'))
            
            if (activity == null) {
                self.onAdFailed2(500304, decryptToString(byteArrayOf(), 130))
                return
            }
            
            val interstitialAD = UnifiedInterstitialAD(activity, posId, self.listener2)
            interstitialAD.loadAD()
            self.ad = interstitialAD
        }
    }
    
    private var ad: UnifiedInterstitialAD? = null
    
    private val listener2 = object : UnifiedInterstitialADListener {
        override fun onADClicked() {
            RomIdentity.log(
                decode(byteArrayOf(), 138), 
                decode(byteArrayOf(), 202))
            onAdClick()
        }
        
        override fun onADClosed() {
            RomIdentity.log(
                decode(byteArrayOf(), 159), 
                decryptToString(byteArrayOf(), 255))
            onAdClose()
        }
        
        override fun onADExposure() {
            RomIdentity.log(
                decryptToString(byteArrayOf(), 132), 
                decryptToString(byteArrayOf(), 109))
            onAdExpose()
        }
        
        override fun onADLeftApplication() {
            RomIdentity.log(
                decode(byteArrayOf(), 33), 
                decode(byteArrayOf(), 154))
        }
        
        override fun onADOpened() {
            RomIdentity.log(
                decryptToString(byteArrayOf(), 225), 
                decode(byteArrayOf(), 77))
        }
        
        override fun onADReceive() {
            RomIdentity.log(
                decode(byteArrayOf(), 42), 
                decode(byteArrayOf(), 53))
        }
        
        override fun onNoAD(error: AdError?) {
            val code = error?.errorCode ?: 0
            val message = error?.errorMsg ?: ""
            val builder = StringBuilder()
            appendDecodedInt(byteArrayOf(), 148, builder, code)
            RomIdentity.log(
                decryptToString(byteArrayOf(), 85), 
                appendDecodedStringAndBuild(byteArrayOf(), 252, builder, message))
            
            if (!isFinished()) {
                onAdFailed2(code, message)
            } else {
                onAdError(code, message)
            }
        }
        
        override fun onRenderFail() {
            RomIdentity.log(
                decode(byteArrayOf(), 226), 
                decode(byteArrayOf(), 230))
            onAdError(-1, decode(byteArrayOf(), 9))
        }
        
        override fun onRenderSuccess() {
            RomIdentity.log(
                decode(byteArrayOf(), 29), 
                decode(byteArrayOf(), 249))
            onAdReady()
        }
        
        override fun onVideoCached() {
            RomIdentity.log(
                decryptToString(byteArrayOf(), 161), 
                decode(byteArrayOf(), 19))
        }
        
    }
    
    override fun matches(code: Int, threshold: Int, message: String): Boolean {
        return NativeAdViewBuilder.instance.reportBidLoss(ad, code, threshold, message)
    }
    
    override fun isReady(): Boolean {
        return ad?.isValid == true
    }
    
    override fun requestAd(posId: String, extras: TypedBundle?): Boolean {
        GrantResultCallback.dispatcher2.post {
            doLoadAd(posId, this)
        }
        return true
    }
    
    override fun getAdInfo(): AnalyticsEvent {
        return params
    }
    
    override fun getPriority(): Int {
        return ad?.ecpm ?: -1
    }
    
    override fun showAdInternal(request: RequestBuilder, extras: TypedBundle?, container: AdContainer): Boolean {
        RomIdentity.log(
            decryptToString(byteArrayOf(), 33), 
            decryptToString(byteArrayOf(), 168) + getPriority())
        
        val interstitialAd = ad
        if (interstitialAd == null) {
            onAdError(-1, decryptToString(byteArrayOf(), 208))
            return false
        }
        
        val activity = container.activity
        if (activity == null) {
            onAdError(500304, decode(byteArrayOf(), 61))
            return false
        }
        
        interstitialAd.show(activity)
        return true
    }
    
    override fun releaseResources() {
        super.releaseResources()
        ad?.destroy()
        ad = null
    }
    
    override fun supports(winValue: Int): Boolean {
        ad?.sendWinNotification(winValue)
        return NativeAdViewBuilder.instance.reportBidWin(ad, winValue)
    }
}
