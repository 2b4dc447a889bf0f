/*
 * Wraps one GDT express feed ad for BaseAdView. requestAd waits for GrantResultCallback to be
 * ready, then asks for a single ad. The listener keeps the first returned view in adView, which
 * isReady, getPriority and the bid reports read. getNativeData renders that view and returns a
 * hidden placeholder item whose dataSource moves the real view into the bound holder's root.
 * releaseResources destroys the view and clears the field.
 */
package ad.gdt.interstitial

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.banner.view.BaseAdView
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.NativeAdViewHolder
import app.bundle.TypedBundle
import app.utils.AppContextHolder
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * GDT template (express) feed ad, the express type GdtSdkInitializer hands out: loads one rendered view
 * once the SDK is ready and attaches it to the holder's root when the feed binds it.
 */
class NativeExpressAdAdapter(private val adInfo: AnalyticsEvent) : BaseAdView(adInfo) {

    /**
     * Set only when a load delivers at least one view, and cleared on release.
     */
    private var adView: NativeExpressADView? = null

    private val listener = object : NativeExpressAD.NativeExpressADListener {
        override fun onNoAD(error: AdError?) {
            // A null error is reported as code 0 with an empty message.
            onAdFailed2(error?.errorCode ?: 0, error?.errorMsg ?: "")
        }

        override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
            // Only the first view is used; a null or empty list is a load failure with code -1.
            val view = list?.firstOrNull()
            if (view == null) {
                onAdFailed2(-1, "")
                return
            }
            adView = view
            onAdLoaded2(this@NativeExpressAdAdapter)
        }

        override fun onRenderFail(view: NativeExpressADView?) {
            // A render failure comes after loading, so it is reported as an error rather than as a
            // load failure.
            onAdError(-1, "")
        }

        // Nothing to do here, since the view is attached on bind whether or not rendering has
        // finished.
        override fun onRenderSuccess(view: NativeExpressADView?) {
        }

        override fun onADExposure(view: NativeExpressADView?) {
            onAdExpose()
        }

        override fun onADClicked(view: NativeExpressADView?) {
            onAdClick()
        }

        override fun onADClosed(view: NativeExpressADView?) {
            onAdClose()
        }
    }

    override fun getAdInfo(): AnalyticsEvent = adInfo

    override fun requestAd(posId: String, extras: TypedBundle?): Boolean {
        GrantResultCallback.INSTANCE.runWhenReady {
            // A new NativeExpressAD is built for each request; loadAD(1) asks for one ad.
            NativeExpressAD(AppContextHolder.getContext(), posId, listener).loadAD(1)
        }
        return true
    }

    override fun isReady(): Boolean = adView != null

    /**
     * The loaded view's ecpm, or -1 before a load.
     */
    override fun getPriority(): Int = adView?.ecpm ?: -1

    /**
     * Both bid reports pass the current adView to NativeAdViewBuilder, null included.
     */
    override fun supports(price: Int): Boolean = NativeAdViewBuilder.reportBidWin(adView, price)

    override fun matches(price: Int, reason: Int, winner: String): Boolean =
        NativeAdViewBuilder.reportBidLoss(adView, price, reason, winner)

    @Throws(CodedException::class)
    override fun getNativeData(request: RequestBuilder): ListItemModel {
        // Asking for data before a view has loaded throws code 500300.
        val view = adView ?: throw CodedException(500300, "")
        view.render()
        // A hidden placeholder; the express view itself goes into the holder's root when bound
        val placeholder = View(view.context).apply { visibility = View.GONE }
        return ListItemModel(0, "", "", placeholder, 4, null, "", "").apply {
            // Runs at each bind with the view captured here, so the same view moves to whichever
            // holder binds last.
            dataSource = { holder -> attach(view, holder) }
        }
    }

    private fun attach(view: NativeExpressADView, holder: NativeAdViewHolder) {
        // Without a root nothing is attached; otherwise the view first leaves any earlier parent,
        // because Android refuses to add a view that already has one.
        val root = holder.rootView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // Full width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
        root.addView(view, FrameLayout.LayoutParams(-1, -2))
    }

    override fun releaseResources() {
        super.releaseResources()
        // Destroying and clearing the view makes isReady false and getNativeData throw.
        adView?.destroy()
        adView = null
    }
}
