/*
 * Implements BaseViewHolder2 by delegating every view lookup to the wrapped BaseAdView.
 * inflateLayout first converts the ListItemModel with AdModelMapper.buildModel and passes the same
 * BaseAdView, so view callbacks receive a NativeAdViewHolder built around it.
 */
package ad.view.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.core.loader.view.BaseAdView
import app.ads.model2.ListItemModel
import app.ads.view.BaseViewHolder2

/**
 * 將各檢視的存取委派給 [BaseAdView] 的 ViewHolder。
 *
 * @param binding 提供各檢視與根視圖的 [BaseAdView]
 */
internal class NativeAdCardHolder(val binding: BaseAdView) : BaseViewHolder2() {
    override fun getLayoutId(): Int = binding.getLayoutId()
    override fun getContainer(): ViewGroup? = binding.getMediaContainer()

    override fun inflateLayout(context: Context, parent: ViewGroup, item: ListItemModel): View =
        binding.getRoot(context, parent, AdModelMapper.buildModel(binding, item))
    override fun getTitleView(): TextView? = binding.getTitleView()
    override fun getDescView(): TextView? = binding.getDescView()
    override fun getCtaView(): TextView? = binding.getActionButtonView()
    override fun getImageView(): ImageView? = binding.getIconView()
    /**
     * The logo slot is served by the close view, so callers asking for the logo get that view.
     */
    override fun getLogoView(): View? = binding.getCloseView()
}
