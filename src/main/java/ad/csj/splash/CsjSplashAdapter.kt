/*
 * Adapts the SDK's splash-ad API to the AbstractStreamTask lifecycle. requestAd defers loading
 * until AdSdkSingleton is ready, then loadAd builds a full-screen AdSlot and starts a preload. On
 * render success, loadListener stores the ad, its priority and the show listener before calling
 * onAdLoaded2. showAdInternal moves the ad's view into the container's parent, and splashListener
 * forwards show, click and close events to the base class. The fields adNative, splashAd and
 * adPriority carry state between these steps, and releaseResources clears the two SDK references.
 */
package ad.csj.splash

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jra.crypto.NativeStringDecryptor
import app.codec.decode.decodeString
import app.ads.inspect.FieldInspector
import app.log.ScopedLogger
import app.settings2.Settings2 as RomIdentity
import ads.feed.view.AdSdkSingleton
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import ads.banner.view.AbstractStreamTask
import app.session.container.AdContainer
import app.bundle.TypedBundle
import ad.util.lazy.ActivityTracker
import app.ads.bidding.context.ProxyActivity
import app.timer.ScreenUtils

class CsjSplashAdapter(event: AnalyticsEvent) : AbstractStreamTask(event) {

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 180)
    }

    /**
     * Set in loadAd and kept so the native loader stays referenced while its load is in progress.
     */
    private var adNative: TTAdNative? = null
    /**
     * Non-null only between a render success and releaseResources; isReady and showAdInternal both
     * depend on it.
     */
    private var splashAd: CSJSplashAd? = null
    private var adPriority: Int? = null

    /**
     * Always returns true, meaning the request was accepted, not that an ad loaded; load failures
     * arrive later through onAdError.
     */
    override fun requestAd(codeId: String, extras: TypedBundle?): Boolean {
        val codeIdLocal = codeId
        AdSdkSingleton.INSTANCE.runWhenReady(
            Runnable {
                loadAd(codeIdLocal)
            }
        )
        return true
    }

    private fun loadAd(codeId: String) {
        RomIdentity.debug(
            decodeString(byteArrayOf(), 98),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 27),
        )

        // Falls back to ProxyActivity.proxyActivityLazy when no activity is tracked, so the loader
        // and the screen measurements still have a context.
        val activity = ActivityTracker.getInstance().getCurrentActivity()
            ?: ProxyActivity.proxyActivityLazy

        adNative = TTAdSdk.getAdManager().createAdNative(activity)

        // The same screen size goes to the slot twice: in pixels as the image size and converted
        // to dp as the express view size.
        val widthPx = ScreenUtils.getScreenWidth(activity)
        val heightPx = ScreenUtils.getScreenHeightWithStatusBar(activity)
        val widthDp = ScreenUtils.pxToDp(activity, widthPx.toFloat())
        val heightDp = ScreenUtils.pxToDp(activity, heightPx.toFloat())

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(widthPx, heightPx)
            .setExpressViewAcceptedSize(widthDp, heightDp)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        // load timeout in milliseconds
        adNative?.loadSplashAd(adSlot, loadListener, 12000)
    }

    override fun isReady(): Boolean {
        return splashAd != null
    }

    // reports a lost bid to the SDK when bidding is enabled
    override fun matches(price: Int, secondPrice: Int, extras: String): Boolean {
        if (!getAdInfo().debug) {
            return false
        }

        splashAd?.loss(price.toDouble(), extras, null)
        return true
    }

    // reports a won bid to the SDK when bidding is enabled
    override fun supports(price: Int): Boolean {
        if (!getAdInfo().debug) {
            return false
        }

        splashAd?.win(price.toDouble())
        return true
    }

    /**
     * -1 covers both an ad that is not loaded yet and media extra info that has no Int under the
     * priority key.
     */
    override fun getPriority(): Int {
        return adPriority ?: -1
    }

    override fun showAdInternal(builder: RequestBuilder, extras: TypedBundle?, container: AdContainer): Boolean {
        if (splashAd == null) {
            // Reports code 500300, the same code used when the render callback delivers a null ad.
            onAdError(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 123))
            return false
        }

        // Returns false without an error callback when the container has no parent view.
        val parent = container.parent ?: return false
        val splashView = splashAd?.splashView
        (splashView?.parent as? ViewGroup)?.removeView(splashView)
        parent.addView(splashView)
        return true
    }

    override fun releaseResources() {
        // Base cleanup runs first, then the SDK references are dropped so isReady turns false.
        super.releaseResources()
        splashAd = null
        adNative = null
    }

    /**
     * Attached only in onSplashRenderSuccess, so these events come only from an ad that rendered.
     */
    private val splashListener = object : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ttSplashAd: CSJSplashAd?) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 83),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 80),
            )
            onAdShow()
        }

        override fun onSplashAdClose(ttSplashAd: CSJSplashAd?, adClosedCode: Int) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 24),
                decodeString(byteArrayOf(), 180),
            )
            onAdClose()
        }

        override fun onSplashAdClick(ttSplashAd: CSJSplashAd?) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 133),
                decodeString(byteArrayOf(), 117),
            )
            onAdClick()
        }
    }

    private val loadListener = object : TTAdNative.CSJSplashAdListener {
        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            RomIdentity.info(
                decodeString(byteArrayOf(), 181),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 89),
            )

            if (ad == null) {
                onAdError(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 16))
                return
            }

            logAdInfo(ad)

            // The as? cast turns a missing key or a non-Int value into null, which getPriority
            // maps to -1.
            adPriority = (ad.mediaExtraInfo[NativeStringDecryptor.decryptToString(byteArrayOf(), 217)] as? Int)
            splashAd = ad
            // The listener is set before onAdLoaded2 so that a show triggered from inside that
            // callback still reports its events.
            ad.setSplashAdListener(splashListener)

            onAdLoaded2(this@CsjSplashAdapter)
        }

        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
            RomIdentity.info(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 213),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 253) + error?.code + ')' + error?.msg,
            )
            // A null error falls back to code 500302 and a fixed message.
            onAdError(error?.code ?: 500302, error?.msg
                ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 200))
        }

        // Only logs here; the ad counts as loaded at render success, not at load success.
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            RomIdentity.info(
                decodeString(byteArrayOf(), 114),
                decodeString(byteArrayOf(), 232),
            )
        }

        override fun onSplashLoadFail(error: CSJAdError?) {
            RomIdentity.error(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 14),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 133) + error?.code + ')' + error?.msg,
            )
            onAdError(error?.code ?: 500302, error?.msg ?: decodeString(byteArrayOf(), 7))
        }
    }

    /**
     * Debug-logs each non-empty field that FieldInspector finds, and returns quietly when the ad
     * or its info is null.
     */
    private fun logAdInfo(ad: Any?) {
        if (ad == null) {
            return
        }

        val adInfo = FieldInspector.findAdInfo(ad) ?: return

        if (adInfo.title.isNotEmpty()) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 245), adInfo.title)
        }

        if (adInfo.desc.isNotEmpty()) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 139), adInfo.desc)
        }

        if (adInfo.iconUrl.isNotEmpty()) {
            RomIdentity.debug(decodeString(byteArrayOf(), 118), adInfo.iconUrl)
        }

        if (adInfo.link.isNotEmpty()) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 59), adInfo.link)
        }
    }

}
