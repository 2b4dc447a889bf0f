/*
 * Copies fields between ListItemModel and AdItem in both directions; NativeAdCardHolder calls
 * buildModel while inflating a layout. The two directions are not mirror images: buildModel keeps
 * the payload only when it is a Bitmap and wraps the view callback in a ViewFinder, while
 * convertToAd writes the icon back as the payload and carries no view callback.
 */
package ad.view.nativead

import android.graphics.Bitmap
import android.view.ViewGroup
import app.network.response.ViewFinder
import app.ad.view.model.AdItem
import ads.core.loader.view.BaseAdView
import app.ads.model2.ListItemModel

/**
 * 在 [ListItemModel] 與 [BaseAdView.getRoot] 所需的 [AdItem] 之間互相轉換。
 */
internal object AdModelMapper {
    /**
     * Constructor arguments cover the immutable fields, and the also block sets the mutable ones.
     * The view is passed through only so that view callbacks receive a NativeAdViewHolder built on
     * it.
     */
    fun buildModel(view: BaseAdView, item: ListItemModel): AdItem {

        // The field names differ between the models, and this pairing is the contract, for example
        // key becomes title and priority becomes viewType.
        return AdItem(
            layoutId = item.kind,
            title        = item.key,
            subtitle       = item.group,
            anchorView      = item.anchor,
            viewType        = item.priority,
            tags         = item.options,
            label        = item.hint,
            description        = item.footer,
            icon           = if (item.payload is Bitmap) item.payload as Bitmap else null,
        ).also {
            it.badgeCount = item.selectedIndex
            it.position   = item.count
            it.note         = item.tag
            // 有檢視回呼時，包裝成 ViewFinder，收到容器與項目後以 NativeAdViewHolder 回呼。
            it.viewFinder = item.viewCallback?.let { callback ->
                ViewFinder<ViewGroup, List<*>> { container, items ->
                    callback.accept(NativeAdViewHolder(view, container, items.filterIsInstance<android.view.View>()))
                }
            }
            // The listener is passed by reference, so both models share the same instance.
            it.clickListener = item.clickListener
        }
    }

    /**
     * 將 [AdItem] 轉換為 [ListItemModel]。
     *
     * @param adItem 待轉換的原生廣告
     */
    fun convertToAd(adItem: AdItem): ListItemModel {
        // A round trip through buildModel and back loses the view callback, and a non-Bitmap
        // payload comes back as null.
        return ListItemModel(
            kind = adItem.layoutId,
            key         = adItem.title,
            group          = adItem.subtitle,
            anchor        = adItem.anchorView,
            priority          = adItem.viewType,
            options          = adItem.tags,
            hint           = adItem.label,
            footer           = adItem.description,
        ).also {
            it.selectedIndex = adItem.badgeCount
            it.count   = adItem.position
            it.tag           = adItem.note
            it.payload       = adItem.icon
            it.clickListener = adItem.clickListener
        }
    }
}
