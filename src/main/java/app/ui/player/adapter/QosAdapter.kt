/*
 * Supplies a RecyclerView adapter for rows built from R.layout.qos, mapping AdBannerBinding views
 * onto the slots BaseAdapter reads through QosViewHolder. Unlike ItemAdapter's holder, it does not
 * override titleView. clientLazy is the one callback shared by every row.
 */
package app.ui.player.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.response.ResultCallback
import app.ui.databinding.AdBannerBinding
import com.sirenroomps.player.R

class QosAdapter(private val clientLazy: ResultCallback<app.ad.view.model.StatePayload<app.ads.model.LoadRequest>>) : BaseAdapter() {

	override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
		val view = inflater.inflate(
			R.layout.qos,
			viewGroup, false
		)
		// The row is inflated with attachToRoot false because RecyclerView adds it to the parent
		// itself.
		return QosViewHolder(view)
	}

	inner class QosViewHolder(view: View) : BaseAdapter.BaseViewHolder2<AdBannerBinding>(view) {
		/**
		 * Slot names and binding names differ here: progressView returns the binding's rootLayout,
		 * while rootLayout() returns binding.container.
		 */
		override fun progressView(): View = binding.rootLayout
		override fun subtitleView(): TextView  = binding.subtitleText
		override fun rootLayout(): ViewGroup = binding.container
		override fun coverView(): ImageView = binding.coverImage
		/**
		 * The close slot is backed by borderView, so whatever BaseAdapter does with closeView
		 * applies to that view.
		 */
		override fun closeView(): View = binding.borderView
		override fun clientProvider(): ResultCallback<app.ad.view.model.StatePayload<app.ads.model.LoadRequest>> = clientLazy
		override fun containerView(): ViewGroup = binding.containerLayout

	}
}
