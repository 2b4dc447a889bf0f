/*
 * Fills each row's views from a MediaItem: name, creation time, size (with duration when
 * LoggedIn), a cropped thumbnail, a selection mark and a video flag. The constructor's mediaType
 * decides whether every row reads the item's item or media field, so one adapter shows only one
 * source. selectMode and each item's selected flag are read only while a row is bound, so rows
 * already on screen change only once they are bound again.
 */
package app.media.privacy

import app.logging.Logger2
import app.ads.util.FormatUtils
import app.navigation2.ViewClickBinder
import com.recycler.adapter.quick.base.BaseMediaAdapter
import app.ui.binding3.AbstractAvatarBinding
import app.wxlogin.LoginState
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sirenroomps.player.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class MediaItemAdapter(val mediaType: LoginState) : BaseMediaAdapter<MediaItem, BaseViewHolder>(R.layout.rsv) {
    /**
     * Only read in convert, so a change takes effect for a row when that row is next bound.
     */
    var selectMode: Boolean = false
    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        // If the holder has no binding, the row is skipped entirely and its views keep whatever
        // they showed before.
        val binding = (holder as BaseDataBindingHolder<*>).dataBinding as AbstractAvatarBinding?
        if (binding != null) {
            // Every item must be a MediaItem. LoggedIn reads model.item; any other state
            // reads model.media.
            val model = item as MediaItem
            binding.nameText.text =
                if (mediaType == LoginState.LoggedIn) model.item?.originName ?: "" else model.media?.originName ?: ""
            binding.detailText.text =
                if (mediaType == LoginState.LoggedIn) {
                    // A missing time falls back to 0L, which formats as the epoch in the device
                    // time zone, not as an empty string.
                    val createTime = model.item?.createTime ?: 0L
                    // A formatting failure is caught so one bad value cannot stop the bind; it is
                    // logged and the text becomes empty.
                    val formatted = runCatching {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(createTime))
                    }
                    if (formatted.exceptionOrNull() != null) {
                        Logger2.logError("$createTime patterr[yyyy-MM-dd HH:mm:ss] \u65f6\u95f4\u6233\u683c\u5f0f\u5316\u5f02\u5e38")
                    }
                    formatted.getOrDefault("")
                } else {
                    // Same fallback and error handling as the branch above, reading media instead
                    // of item.
                    val createTime = model.media?.createTime ?: 0L
                    val formatted = runCatching {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(createTime))
                    }
                    if (formatted.exceptionOrNull() != null) {
                        Logger2.logError("$createTime patterr[yyyy-MM-dd HH:mm:ss] \u65f6\u95f4\u6233\u683c\u5f0f\u5316\u5f02\u5e38")
                    }
                    formatted.getOrDefault("")
                }
            // LoggedIn gives "size | duration" from FormatUtils; any other state gives the size
            // alone, with missing values as 0L.
            binding.subtitleText.text =
                if (mediaType == LoginState.LoggedIn) FormatUtils.formatSize(model.item?.size ?: 0L).plus(" | ").plus(FormatUtils.formatDuration(model.item?.duration ?: 0L))
                else FormatUtils.formatSize(model.media?.size ?: 0L)
            // A missing path loads an empty string, and the placeholder stays in place until an
            // image loads.
            Glide.with(binding.avatarImage.context)
                .load(if (mediaType == LoginState.LoggedIn) model.item?.privacyPath ?: "" else model.media?.privacyPath ?: "")
                .transform(CenterCrop())
                .placeholder(R.drawable.ue1)
                .into(binding.avatarImage)
            // Both branches set ivSelect's visibility, so a recycled view never keeps a mark from
            // an earlier row.
            if (selectMode)
                ViewClickBinder.show(binding.ivSelect).also {
                    binding.ivSelect.setImageResource(
                        if (model.selected) R.drawable.iw5 else R.drawable.jaq
                    )
                }
            else
                ViewClickBinder.hide(binding.ivSelect)
            if (mediaType == LoginState.LoggedIn) ViewClickBinder.show(binding.ivVideoFlag) else ViewClickBinder.hide(binding.ivVideoFlag)
        }
    }
}
