/*
 * Binds each BookInfo into a playlist row, filling the caption and title, loading the first tag as
 * an image, then passing a per-holder ViewLayout of those views to the item's observer.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.model.BookInfo
import app.login.model.ViewLayout
import app.ui.base.binding.BaseBindingAdapter
import app.ui.databinding.PlaylistItemBinding
import ads.core.image.PreloadImageLoader
import com.sirenroomps.player.R

class PlaylistAdapter : BaseBindingAdapter<BookInfo>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {

        val view = inflater.inflate(R.layout.irp, parent, false)
        return PlaylistViewHolder(view)
    }

    inner class PlaylistViewHolder(view: View) :
        BindingViewHolder<BookInfo, PlaylistItemBinding>(view) {

        override fun bind(item: BookInfo) {
            binding.captionText.text = item.caption
            binding.titleText.text = item.title

            // Takes the first tag, or falls back to an empty string when tags is null or empty, so
            // get(0) is never called on an empty list.
            val tag = item.tags?.takeIf { it.isNotEmpty() }?.get(0) ?: ""

            PreloadImageLoader.getInstance().loadImageWithSizes(binding.tagImage, tag)

            // Runs after every field is set, so the observer sees the bound row; a null observer
            // skips the call.
            item.observer?.accept(viewSet)
        }

        /**
         * Built on first access and kept for the holder's life, so each rebind passes the same
         * instance; the second list is empty for this row type.
         */
        private val viewSet: ViewLayout by lazy {
            ViewLayout(
                itemView.rootView,
                arrayListOf<View>(
                    binding.captionText,
                    binding.tagImage,
                    binding.titleText
                ),
                arrayListOf<View>()
            )
        }

    }
}
