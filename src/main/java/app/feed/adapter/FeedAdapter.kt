/*
 * Binds BookInfo entries into RecyclerView rows. Each holder fills a caption, a title and up to
 * three tag images, then passes a ViewLayout for the row to the item's observer.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.binding.BaseBindingAdapter
import app.login.model.BookInfo
import app.login.model.ViewLayout
import ads.core.image.PreloadImageLoader
import app.core.feature.feed.databinding.FeedItemBinding
import com.sirenroomps.player.R

class FeedAdapter : BaseBindingAdapter<BookInfo>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false for attachToRoot leaves adding the row to parent to RecyclerView itself.
        val view = inflater.inflate(R.layout.xax, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(itemView: View) : BindingViewHolder<BookInfo, FeedItemBinding>(itemView) {
        /**
         * Built on first bind and then reused, so every later bind of this holder hands observers
         * the same ViewLayout over itemView.rootView and the caption, title and tags views.
         */
        private val layout: ViewLayout by lazy {
            ViewLayout(itemView.rootView, arrayListOf(binding.captionView, binding.titleView, binding.tagsLayout), ArrayList())
        }

        override fun bind(item: BookInfo) {
            binding.captionView.text = item.caption
            binding.titleView.text = item.title
            val tags = item.tags
            // A null or empty tag list hides the whole tags row; the VISIBLE branch is what shows
            // it again when the holder is recycled.
            if (tags.isNullOrEmpty()) {
                binding.tagsLayout.visibility = View.GONE
            } else {
                binding.tagsLayout.visibility = View.VISIBLE
                PreloadImageLoader.getInstance().loadImageWithSizes(binding.firstImage, tags[0])
                // The first tag is always present here, while the second and third images load
                // only when those indexes exist; tags after the third are ignored.
                tags.getOrNull(1)?.let { PreloadImageLoader.getInstance().loadImageWithSizes(binding.secondImage, it) }
                tags.getOrNull(2)?.let { PreloadImageLoader.getInstance().loadImageWithSizes(binding.thirdImage, it) }
            }
            // Runs after every view is filled, so the observer sees the bound row; nothing happens
            // when observer is null.
            item.observer?.accept(layout)
        }
    }
}
