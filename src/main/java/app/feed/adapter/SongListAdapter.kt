/*
 * Renders BookInfo rows in a song list whose favorite button marks an item featured. A click sets
 * isFeatured on the item at the holder's current position and asks the inner adapter to redraw
 * that row. The bind method then hides all eight views for featured items and returns early.
 * Otherwise it restores them and fills the caption, tag image, source, availability label and
 * genre image, then reports a cached ViewLayout to the item's observer.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.codec.decode.decodeString
import app.login.model.BookInfo
import app.login.model.ViewLayout
import app.ui.base.binding.BaseBindingAdapter
import app.ui.databinding.SongItemBinding
import ads.core.image.PreloadImageLoader
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class SongListAdapter : BaseBindingAdapter<BookInfo>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {

        val view = inflater.inflate(R.layout.z_, parent, false)
        return SongViewHolder(view)
    }

    inner class SongViewHolder(view: View) :
        BindingViewHolder<BookInfo, SongItemBinding>(view) {

        /**
         * The listener is attached once per holder rather than in bind, so recycled holders do not
         * stack listeners.
         */
        init {
            binding.favoriteButton.setOnClickListener {
                onItemClick(this@SongListAdapter, it)
            }
        }

        /**
         * Reads layoutPosition at click time, so the item changed is the one currently shown in
         * this row; the cast expects adapter.adapter to hold BookInfo items. The flag stays on the
         * item, so later rebinds of that position keep the row hidden.
         */
        private fun onItemClick(adapter: SongListAdapter, view: View) {
            val position = layoutPosition
            val item = adapter.adapter.items[position] as BookInfo
            item.isFeatured = true
            adapter.adapter.notifyItemChanged(position)
        }

        override fun bind(item: BookInfo) {
            // Featured rows collapse every view and return before the observer call, so featured
            // rows are not reported.
            if (item.isFeatured) {
                binding.captionView.visibility = View.GONE
                binding.tagImage.visibility = View.GONE
                binding.infoText.visibility = View.GONE
                binding.sourceText.visibility = View.GONE
                binding.extraText.visibility = View.GONE
                binding.genreImage.visibility = View.GONE
                binding.availabilityButton.visibility = View.GONE
                binding.favoriteButton.visibility = View.GONE
                return
            } else {
                binding.captionView.visibility = View.VISIBLE
                binding.tagImage.visibility = View.VISIBLE
                binding.infoText.visibility = View.VISIBLE
                binding.sourceText.visibility = View.VISIBLE
                binding.extraText.visibility = View.VISIBLE
                binding.genreImage.visibility = View.VISIBLE
                binding.availabilityButton.visibility = View.VISIBLE
                binding.favoriteButton.visibility = View.VISIBLE
            }

            val caption = item.caption

            // Caption visibility is decided again after the reset, hiding the view for null or
            // empty text.
            if (caption.isNullOrEmpty()) {
                binding.captionView.visibility = View.GONE
            } else {
                binding.captionView.visibility = View.VISIBLE
                binding.captionView.text = caption
            }

            // Takes the first tag, or an empty string when tags is null or empty.
            val tag = item.tags?.takeIf { it.isNotEmpty() }?.get(0) ?: ""
            PreloadImageLoader.getInstance().loadImageWithSizes(binding.tagImage, tag)

            // Uses a decoded default text when the item has no source.
            val source = item.source ?: decodeString(byteArrayOf(), 75)

            binding.sourceText.text = source

            // The availability label comes from one of two decoders, chosen by isAvailable.
            val availableText = if (item.isAvailable) {
                NativeStringDecryptor.decryptToString(byteArrayOf(), 3)
            } else {
                decodeString(byteArrayOf(), 253)
            }

            binding.availabilityButton.text = availableText
            PreloadImageLoader.getInstance().loadImageWithSizes(
                binding.genreImage,
                item.genre ?: ""
            )
            // Called last, once every view in this row has been filled.
            item.observer?.accept(viewSet)
        }

        /**
         * Created lazily and cached per holder. The five main views go in the first list and
         * extraText alone in the second.
         */
        private val viewSet: ViewLayout by lazy {
            ViewLayout(
                itemView.rootView,
                arrayListOf<View>(
                    binding.captionView, binding.tagImage, binding.sourceText,
                    binding.genreImage, binding.availabilityButton
                ),
                arrayListOf<View>(binding.extraText)
            )
        }

    }
}
