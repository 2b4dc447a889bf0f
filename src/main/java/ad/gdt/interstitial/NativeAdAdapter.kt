/*
 * Loads one native ad through the SDK's NativeUnifiedAD and exposes it to the BaseAdView
 * framework. requestAd defers loadNativeAd until GrantResultCallback is ready, and unifiedListener
 * stores the first returned item in adData before signalling onAdLoaded2 or onAdFailed2.
 * getNativeData turns adData into a ListItemModel whose dataSource callback wraps the holder's
 * views in a NativeAdContainer and binds the ad, while eventListener forwards exposure, click and
 * error events. Readiness, priority, bid reporting and release all read the shared adData, so they
 * answer for the latest load until releaseResources clears it.
 */
package ad.gdt.interstitial

import android.view.View
import android.widget.FrameLayout
import ads.banner.view.BaseAdView
import app.bundle.TypedBundle
import app.settings2.Settings2 as AdLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.NativeAdViewHolder
import app.utils.AppContextHolder
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class NativeAdAdapter(private val ext: AnalyticsEvent) : BaseAdView(ext) {

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 187)

        /**
         * Asks for exactly one ad using the adapter's unifiedListener and keeps the
         * NativeUnifiedAD on the adapter; the result arrives later through that listener, not from
         * this call.
         */
        private fun loadNativeAd(placementId: String, adapter: NativeAdAdapter) {
            AdLogger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), StringBuilder().append(decodeString(byteArrayOf(), 7)).append(placementId).toString())
            val unifiedAd = NativeUnifiedAD(AppContextHolder.getContext(), placementId, adapter.unifiedListener).apply {
                loadData(1)
            }
            adapter.nativeAd = unifiedAd
        }

        // Moves the holder's existing children into a NativeAdContainer so the SDK can track them
        private fun bindAdToContainer(request: RequestBuilder, data: NativeUnifiedADData, adapter: NativeAdAdapter, holder: NativeAdViewHolder) {
            // A null rootView is only logged, so nothing is bound for that holder.
            holder.rootView?.let { root ->
                if (root.childCount <= 0) {
                    AdLogger.debug(decodeString(byteArrayOf(), 224), decodeString(byteArrayOf(), 239))
                    return
                }
                AdLogger.debug(decodeString(byteArrayOf(), 29), decodeString(byteArrayOf(), 189) + root.childCount)
                // Children are copied out first because removeAllViews would otherwise empty the
                // root before they could be re-added.
                val children = mutableListOf<View>().apply {
                    for (i in 0 until root.childCount) {
                        add(root.getChildAt(i))
                    }
                }
                root.removeAllViews()
                val container = NativeAdContainer(request.getContextOrDefault()).apply {
                    children.forEach { addView(it) }
                }
                // The container fills the root in both dimensions (-1), so the moved children keep
                // the full area.
                root.addView(container, FrameLayout.LayoutParams(-1, -1))
                data.bindAdToView(request.getContextOrDefault(), container, adapter.defaultLayoutParams, holder.clickViews)
            } ?: AdLogger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 142), decodeString(byteArrayOf(), 42))
        }
    }

    // Wrap content, gravity bottom | end
    private val defaultLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(-2, -2).apply { gravity = 8388693 }
    }

    /**
     * Null before a load, after a failed load and after releaseResources.
     */
    private var adData: NativeUnifiedADData? = null

    private val unifiedListener = object : NativeADUnifiedListener {
        override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
            AdLogger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 15), decodeString(byteArrayOf(), 106) + adList?.size)
            // Only the first item is used; a null or empty list is reported as a failure with code
            // -1.
            adData = adList?.firstOrNull()
            if (adData != null) onAdLoaded2(this@NativeAdAdapter) else onAdFailed2(-1, decodeString(byteArrayOf(), 165))
        }

        override fun onNoAD(error: AdError?) {
            // A null error becomes code 0 with an empty message before onAdFailed2 is called.
            val code = error?.errorCode ?: 0
            val msg = error?.errorMsg ?: ""
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 61)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 104)).append(code)
            AdLogger.debug(tag, builder.append(decodeString(byteArrayOf(), 80)).append(msg).toString())
            onAdFailed2(code, msg)
        }
    }

    private val eventListener = object : NativeADEventListener {
        override fun onADExposed() {
            AdLogger.debug(decodeString(byteArrayOf(), 178), NativeStringDecryptor.decryptToString(byteArrayOf(), 191))
            onAdExpose()
        }

        override fun onADClicked() {
            AdLogger.debug(decodeString(byteArrayOf(), 14), NativeStringDecryptor.decryptToString(byteArrayOf(), 86))
            onAdClick()
        }

        override fun onADError(error: AdError?) {
            // Same null defaults as onNoAD, but reported through onAdError instead of onAdFailed2.
            val code = error?.errorCode ?: 0
            val msg = error?.errorMsg ?: ""
            val tag = decodeString(byteArrayOf(), 117)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 19)).append(code)
            AdLogger.debug(tag, builder.append(decodeString(byteArrayOf(), 8)).append(msg).toString())
            onAdError(code, msg)
        }

        // Status changes are only logged and reach no base-class callback.
        override fun onADStatusChanged() {
            AdLogger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 135), decodeString(byteArrayOf(), 11))
        }
    }

    @Throws(CodedException::class)
    override fun getNativeData(request: RequestBuilder): ListItemModel {
        // Calling this before a successful load, or after release, throws code 500300.
        val data = adData ?: throw CodedException(500300, decodeString(byteArrayOf(), 65))
        val title = data.title.orEmpty()
        val desc = data.desc.orEmpty()
        val iconUrl = data.iconUrl.orEmpty()
        // Only buttonText gets a fixed fallback; title, desc and iconUrl fall back to empty
        // strings.
        val buttonText = data.buttonText ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 86)

        putExtra(decodeString(byteArrayOf(), 14), title)
        putExtra(decodeString(byteArrayOf(), 241), desc)

        // Pattern types 1 and 3 both give 2, type 2 gives 3, and any other value gives 1.
        val type = when(data.adPatternType) { 1 -> 2; 2 -> 3; 3 -> 2; else -> 1 }
        val image = data.imgList
        val adView = NativeAdViewBuilder.createAdView(data)
        val tag = decodeString(byteArrayOf(), 219)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 163)).append(type)
        AdLogger.debug(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 228)).append(adView).toString())
        // The event listener is attached here, so exposure and click callbacks reach this adapter
        // only after getNativeData has run.
        data.setNativeAdEventListener(eventListener)
        return ListItemModel(0, title, desc, adView, type, image, buttonText, iconUrl).apply {
            // Binding waits until the list supplies a view holder to this callback.
            dataSource = { bindAdToContainer(request, data, this@NativeAdAdapter, it) }
        }
    }

    private var nativeAd: NativeUnifiedAD? = null

    override fun requestAd(placementId: String, params: TypedBundle?): Boolean {
        // Returns true at once; the outcome comes later through the listener callbacks.
        GrantResultCallback.INSTANCE.runWhenReady { loadNativeAd(placementId, this) }
        return true
    }

    override fun getAdInfo(): AnalyticsEvent = ext

    override fun getPriority(): Int {
        // Uses the loaded ad's ecpm, or -1 when nothing is loaded.
        return adData?.ecpm ?: -1
    }

    override fun releaseResources() {
        super.releaseResources()
        // After this, isReady is false and getNativeData throws until a new load succeeds.
        adData?.destroy()
        adData = null
        nativeAd = null
    }

    override fun supports(win: Int): Boolean {
        // adData may be null here; the result is whatever reportBidWin returns.
        return NativeAdViewBuilder.reportBidWin(adData, win)
    }

    override fun isReady(): Boolean {
        // True only when an ad is loaded and reports itself valid.
        return adData?.isValid == true
    }

    override fun matches(lossReason: Int, winPrice: Int, winAdn: String): Boolean {
        // Passes the loss reason, winning price and winner name on with the current adData.
        return NativeAdViewBuilder.reportBidLoss(adData, lossReason, winPrice, winAdn)
    }
}
