/*
 * Wraps a Kuaishou native ad as a BaseAdView. requestAd waits until PrefsSingleton is ready, then
 * asks the SDK load manager for one ad. The listener either reports a failure or stores the first
 * ad and its ecpm, then signals onAdLoaded2. loadAdData turns the stored ad into a ListItemModel.
 * That model's dataSource callback, when run with a view holder, registers the holder's views
 * through a NativeAdInteractionListener. Bid results come back through matches and supports, and
 * releaseResources clears the ad so isReady becomes false.
 */
package ad.kuaishou.nativead

import ads.banner.view.BaseAdView
import android.app.Activity
import ad.util.lazy.ActivityTracker
import app.ad.view.NativeAdRenderer
import app.ad.view.PrefsSingleton
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.NativeAdViewHolder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.session.container.AdContainer
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import app.settings2.Settings2 as RomIdentity

class BaiduExpressInterstitialAdapter(private val adInfo: AnalyticsEvent) : BaseAdView(adInfo) {

    /**
     * Set only by a successful load and cleared by releaseResources, so loadAdData only works
     * after onNativeAdLoad has stored an ad.
     */
    private var nativeAd: KsNativeAd? = null
    /**
     * Copied at load time, so getPriority still has the price after releaseResources clears the
     * ad; it stays null if no load succeeded.
     */
    private var ecpm: Int? = null

    companion object {
        val logTag = NativeStringDecryptor.decryptToString(byteArrayOf(), 96)

        private fun loadNativeAd(placementId: String, adapter: BaiduExpressInterstitialAdapter) {
            RomIdentity.debug(logTag, NativeStringDecryptor.decryptToString(byteArrayOf(), 99))
            // placementId must parse as a Long, or toLong throws NumberFormatException before any
            // request is sent. adNum(1) asks for one ad, which is why only data[0] is kept.
            val scene = KsScene.Builder(placementId.toLong())
                .adNum(1)
                .build()
            // If getLoadManager returns null, nothing is requested and no listener callback ever
            // fires.
            KsAdSDK.getLoadManager()?.loadNativeAd(scene, adapter.listener)
        }

        private fun registerInteraction(ad: KsNativeAd, activity: Activity, adapter: BaiduExpressInterstitialAdapter, holder: NativeAdViewHolder) {
            // Nothing is registered when the holder has no root view, so clicks and shows on that
            // item never reach the adapter.
            holder.rootView?.let { root ->
                ad.registerViewForInteraction(activity, root, holder.clickViews, NativeAdInteractionListener(adapter))
            }
        }
    }

    private val listener = object : KsLoadManager.NativeAdListener {
        override fun onError(errorCode: Int, errorMessage: String?) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 68)).append(errorCode)
            RomIdentity.debug(logTag, builder.append(decodeString(byteArrayOf(), 18)).append(errorMessage).toString())
            // A null or empty SDK message is replaced with a fixed text, so onAdFailed2 always
            // gets a message.
            if (errorMessage.isNullOrEmpty()) {
                onAdFailed2(errorCode, NativeStringDecryptor.decryptToString(byteArrayOf(), 47))
            } else {
                onAdFailed2(errorCode, errorMessage)
            }
        }

        override fun onNativeAdLoad(data: List<KsNativeAd>?) {
            RomIdentity.debug(logTag, decodeString(byteArrayOf(), 128))
            // A null or empty list is a failure with code 500300, the same code loadAdData throws
            // when no ad is stored.
            if (data.isNullOrEmpty()) {
                onAdFailed2(500300, decodeString(byteArrayOf(), 94))
            } else {
                nativeAd = data[0]
                ecpm = nativeAd?.ecpm
                onAdLoaded2(this@BaiduExpressInterstitialAdapter)
            }
        }
    }

    override fun matches(winEcpm: Int, reasonCode: Int, winnerName: String): Boolean {
        // The report and the true result happen only when adInfo.debug is set; otherwise nothing
        // is sent and false is returned.
        if (adInfo.debug) {
            // Reports the lost bid together with the winning price
            nativeAd?.reportAdExposureFailed(2, AdExposureFailedReason().apply { this.winEcpm = winEcpm })
            return true
        }
        return false
    }

    override fun isReady(): Boolean = nativeAd != null

    override fun getNativeData(request: RequestBuilder): ListItemModel {
        throw RuntimeException(NativeStringDecryptor.decryptToString(byteArrayOf(), 59))
    }

    override fun requestAd(placementId: String, extras: TypedBundle?): Boolean {
        // The true result only means the load was queued; success or failure arrives later through
        // listener.
        PrefsSingleton.INSTANCE.runWhenReady { loadNativeAd(placementId, this) }
        return true
    }

    override fun getAdInfo(): AnalyticsEvent = adInfo

    @Throws(CodedException::class)
    override fun loadAdData(request: RequestBuilder, container: AdContainer): ListItemModel {
        RomIdentity.debug(logTag, decodeString(byteArrayOf(), 205))
        val ad = nativeAd ?: throw CodedException(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 199))
        // Uses the container's activity first and the tracked current activity second. With
        // neither, onAdError is raised and code 500304 is thrown.
        val activity = container.activity ?: ActivityTracker.getInstance().getCurrentActivity() ?: run {
            onAdError(500304, NativeStringDecryptor.decryptToString(byteArrayOf(), 130))
            throw CodedException(500304, NativeStringDecryptor.decryptToString(byteArrayOf(), 70))
        }

        val title = ad.productName ?: ""
        val description = ad.adDescription ?: ""
        val iconUrl = ad.appIconUrl ?: ""
        val source = NativeStringDecryptor.decryptToString(byteArrayOf(), 93)

        putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 133), title)
        putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 177), description)

        // Material type 1 becomes ad type 3 and any other value becomes 1, so materialType 2 gives
        // 1.
        val adType = if (ad.materialType == 1) 3 else 1
        RomIdentity.debug(logTag, NativeStringDecryptor.decryptToString(byteArrayOf(), 231) + ad.materialType)

        val mediaUrls = mutableListOf<String>()
        // Only image URLs are collected; a null imageList leaves mediaUrls empty.
        ad.imageList?.forEach { mediaUrls.add(it.imageUrl) }

        val renderedView = NativeAdRenderer.createView(ad)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 171)).append(adType)
        RomIdentity.debug(logTag, builder.append(decodeString(byteArrayOf(), 200)).append(renderedView).toString())

        return ListItemModel(0, title, description, renderedView, adType, mediaUrls, source, iconUrl).apply {
            payload = ad.getAdSourceLogoUrl(0)
            // Captures ad and activity now, so a later registration uses this activity even if a
            // different one is current by then.
            dataSource = { holder -> registerInteraction(ad, activity, this@BaiduExpressInterstitialAdapter, holder) }
        }
    }

    /**
     * Reads -1 when no load has succeeded.
     */
    override fun getPriority(): Int = ecpm ?: -1

    override fun releaseResources() {
        super.releaseResources()
        nativeAd = null
    }

    override fun supports(bidPrice: Int): Boolean {
        if (adInfo.debug) {
            // Only in debug mode is the bid price written to the ad and true returned; otherwise
            // the price is not set.
            nativeAd?.bidEcpm = bidPrice
            return true
        }
        return false
    }
}
