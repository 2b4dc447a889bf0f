/*
 * Binds each MediaItem into a grid cell by loading the thumbnail from its path, drawing the tick
 * state and showing a video badge when the adapter type is Video. The type is fixed at
 * construction, so one adapter serves one media type.
 */
package app.media.picker

import app.navigation2.hide
import app.navigation2.show
import app.ui.binding3.ToolbarIconsBinding
import app.wxlogin.LoginState as MediaType
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bumptech.glide.Glide as ApiClient
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.recycler.adapter.quick.base.BaseMediaAdapter
import com.sirenroomps.player.R

class MediaSelectAdapter(val type: MediaType) :
    BaseMediaAdapter<MediaItem, BaseDataBindingHolder<ToolbarIconsBinding>>(R.layout.ysw) {

    override fun convert(holder: BaseDataBindingHolder<ToolbarIconsBinding>, item: MediaItem) {
        holder.dataBinding?.apply {
            // A null media path loads an empty string instead, and the placeholder drawable covers
            // the cell while loading.
            ApiClient.with(iconFirst.context)
                    .load(item.media?.path ?: "")
                    .apply(ImageOptions())
                    .placeholder(R.drawable.ue1)
                    .into(iconFirst)

            ivSelect.show()
            // The tick icon is chosen on every bind, so a toggle shows only after that position is
            // rebound.
            ivSelect.setImageResource( if (item.selected) R.drawable.iw5 else R.drawable.jaq)

            // Any type other than Video hides the badge, since recycled cells may still show it.
            if (type == MediaType.Video) {
                ivVideoFlag.show()
            } else {
                ivVideoFlag.hide()
            }
        }
    }
}
