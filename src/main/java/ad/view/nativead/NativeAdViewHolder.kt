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
) : ad.api.client.ui.nativeview.NativeAdViewHolder {

    override fun getRootView(): ViewGroup? {
        return rootView
    }

    override fun getContainer(): ViewGroup? {
        return nativeViews.mediaContainer
    }

    override fun getClickViews(): List<View>? {
        return clickableViewList
    }

    override fun getIconView(): View? {
        return nativeViews.markView
    }

    fun getAdRootView(): ViewGroup? {
        return rootView
    }

    fun getClickableViewList(): List<View> {
        return clickableViewList
    }

    override fun getLayoutId(): Int {
        return nativeViews.layoutId
    }

    override fun getImageView(): ImageView? {
        return nativeViews.iconView
    }

    override fun getTitleView(): TextView? {
        return nativeViews.titleView
    }

    fun getNativeViews(): BaseAdView {
        return nativeViews
    }

    override fun getDescView(): TextView? {
        return nativeViews.descView
    }

    override fun getImageViews(): List<View>? {
        return clickableViewList
    }

    override fun getLogoView(): View? {
        return nativeViews.closeView
    }

    override fun getCtaView(): TextView? {
        return nativeViews.actionButtonView
    }

    override fun getCloseView(): View? {
        return null
    }

    override fun getSkipView(): View? {
        return null
    }
}
