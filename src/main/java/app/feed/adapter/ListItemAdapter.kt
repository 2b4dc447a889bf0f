/*
 * Shows a book's caption, edition and title in rows inflated from one layout. After each bind, it
 * hands the row's views to the item's observer, if there is one. The ViewLayout pairs the root
 * view with the three bound text views and an empty second list.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.binding.BaseBindingAdapter
import app.login.model.BookInfo
import app.login.model.ViewLayout
import app.main.home.ui.databinding.SdkContainer
import com.sirenroomps.player.R

class ListItemAdapter : BaseBindingAdapter<BookInfo>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.e25, parent, false)
        return Holder(view)
    }

    inner class Holder(itemView: View) :
        BaseBindingAdapter.BindingViewHolder<BookInfo, SdkContainer>(itemView) {

        // Built once, on first use, and handed to the item's observer on every bind.
        private val itemViews: ViewLayout by lazy {
            // rootView is read on the first bind, not when the holder is created.
            ViewLayout(
                itemView.rootView,
                arrayListOf<View>(
                    binding.captionText,
                    binding.editionText,
                    binding.titleText,
                ),
                arrayListOf()
            )
        }


        override fun bind(t: BookInfo) {
            binding.captionText.text = t.caption
            binding.editionText.text = t.edition
            binding.titleText.text = t.title
            // The observer runs after the texts are set, so it sees the values just bound; items
            // with a null observer skip this step.
            t.observer?.accept(itemViews)
        }
    }
}
