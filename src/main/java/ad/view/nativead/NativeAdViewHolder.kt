/*
 * Adapts a BaseAdView, an optional root view and a list of clickable views to the
 * app.ads.view.NativeAdViewHolder interface. Most view lookups go straight to the BaseAdView. The
 * root view and the click list are returned exactly as passed in. Close and skip views are never
 * supplied.
 */
package ad.view.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.core.loader.view.BaseAdView

class NativeAdViewHolder(
    private val nativeViews: BaseAdView,
    private val rootView: ViewGroup?,
    private val clickableViewList: List<View>
) : app.ads.view.NativeAdViewHolder {

    override fun getRootView(): ViewGroup? {
        return rootView
    }

    /**
     * The media container comes from the BaseAdView, not from rootView.
     */
    override fun getContainer(): ViewGroup? {
        return nativeViews.getMediaContainer()
    }

    override fun getClickViews(): List<View>? {
        return clickableViewList
    }

    override fun getIconView(): View? {
        return nativeViews.getIconView()
    }

    /**
     * Returns the same root view as getRootView.
     */
    fun getAdRootView(): ViewGroup? {
        return rootView
    }

    fun getClickableViewList(): List<View> {
        return clickableViewList
    }

    override fun getLayoutId(): Int {
        return nativeViews.getLayoutId()
    }

    /**
     * Returns the same view as getIconView, so a caller that fills both writes into one view.
     */
    override fun getImageView(): ImageView? {
        return nativeViews.getIconView()
    }

    override fun getTitleView(): TextView? {
        return nativeViews.getTitleView()
    }

    fun getNativeViews(): BaseAdView {
        return nativeViews
    }

    override fun getDescView(): TextView? {
        return nativeViews.getDescView()
    }

    /**
     * Returns the same list as getClickViews, not a separate set of image views.
     */
    override fun getImageViews(): List<View>? {
        return clickableViewList
    }

    override fun getLogoView(): View? {
        return nativeViews.getLogoView()
    }

    override fun getCtaView(): TextView? {
        return nativeViews.getActionButtonView()
    }

    /**
     * This holder supplies no close or skip view; both getters always return null.
     */
    override fun getCloseView(): View? {
        return null
    }

    override fun getSkipView(): View? {
        return null
    }
}
