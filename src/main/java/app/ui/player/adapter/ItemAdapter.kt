/*
 * Supplies a RecyclerView adapter whose rows inflate R.layout.o5j and hand their views to
 * BaseAdapter through ItemViewHolder. The holder maps each view slot that BaseAdapter asks for
 * onto a field of PlayerBarBinding. All rows share the one clientLazy callback given to the
 * adapter's constructor.
 */
package app.ui.player.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.response.ResultCallback
import app.ui.databinding.PlayerBarBinding
import com.sirenroomps.player.R

class ItemAdapter(private val clientLazy: ResultCallback<app.ad.view.model.StatePayload<app.ads.model.LoadRequest>>) : BaseAdapter() {

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(
            R.layout.o5j,
            viewGroup, false
        )
        // The row is inflated with attachToRoot false because RecyclerView attaches row views to
        // the parent itself.
        return ItemViewHolder(view)
    }

    /**
     * Declared inner so that clientProvider can return the enclosing adapter's clientLazy without
     * passing it to each holder.
     */
    inner class ItemViewHolder(view: View) : BaseAdapter.BaseViewHolder2<PlayerBarBinding>(view) {
        override fun titleView(): TextView? = binding.titleText
        override fun progressView(): View = binding.progressMark
        override fun subtitleView(): TextView = binding.subtitleText
        override fun rootLayout(): ViewGroup = binding.rootLayout
        override fun coverView(): ImageView = binding.coverImage
        override fun closeView(): View = binding.closeButton
        /**
         * Every holder returns the same callback instance, so results routed through it are not
         * told apart per row by this code.
         */
        override fun clientProvider(): ResultCallback<app.ad.view.model.StatePayload<app.ads.model.LoadRequest>> = clientLazy
        override fun containerView(): ViewGroup = binding.container

    }
}
