/*
 * Binds a book's caption and title, loads a cover image from its first tag, and then gives the
 * item's observer a ViewLayout. Unlike the edition-based list adapter, the cover image view is
 * included among the reported views.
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
import app.main.home.ui.databinding.LoadMediaCoroutine
import com.sirenroomps.player.R

class TrackAdapter : BaseBindingAdapter<BookInfo>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.l72,parent, false)
        return Holder(view)
    }

    inner class Holder(itemView: View) :
        BaseBindingAdapter.BindingViewHolder<BookInfo, LoadMediaCoroutine>(itemView) {

        // Built once, on first use, and handed to the item's observer on every bind.
        private val itemViews: ViewLayout by lazy {
            ViewLayout(
                itemView.rootView,
                arrayListOf<View>(
                    binding.captionText,
                    binding.titleText,
                    binding.coverImage,
                ),
                arrayListOf()
            )
        }


        override fun bind(t: BookInfo) {
            binding.captionText.text = t.caption
            binding.titleText.text = t.title

            // The first entry is the image source; an empty string when there is none.
            val linkSource = t.tags?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
            // For example, tags ["a", "b"] load "a", while null or empty tags pass "", so the
            // loader is still called on every bind for this image view.
            PreloadImageLoader.getInstance()
                .loadImageWithSizes(binding.coverImage, linkSource)
            // The observer runs after the texts and the image load call, so it sees the bound
            // views.
            t.observer?.accept(itemViews)
        }
    }
}
