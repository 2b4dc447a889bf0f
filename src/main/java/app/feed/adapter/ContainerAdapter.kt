/*
 * Binds feed entries into plain FrameLayout rows and starts a load for each entry the first time
 * it is bound. onCreateViewHolder builds each frame in code, and Holder wraps it in a
 * ViewGroupHost through forViewGroup. That host is the target passed both to requestLoad and to
 * onClose. The returned job is kept on the entry's badge field, so the load state travels with the
 * item rather than the recycled holder. Load results are passed on to resultCallback.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.BaseListAdapter
import app.network.response.ResultCallback
import ads.core.loader.ControllerFacade
import app.ads.host.ViewGroupHost
import app.ads.host.forViewGroup
import ads.core.loader.host.CloseListener
import app.ad.view.model.StatePayload
import app.ads.model.LoadRequest
import ad.cpu.feed.ItemEntry
import com.jra.crypto.BbPzER
import com.sirenroomps.player.R

class ContainerAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val resultCallback: ResultCallback<StatePayload<LoadRequest>>,
) : BaseListAdapter<ItemEntry, ContainerAdapter.Holder>() {

    companion object {
        @JvmField
        val TAG: String = BbPzER.Ooooo00(
            byteArrayOf(
            ), 121
        )
    }


    override fun onBindViewHolder(holder: Holder, item: ItemEntry) {
        // An item that already has a wrapper is only attached to this holder; otherwise a new load starts.
        val closeWrapper: CloseListener? = item.badge
        if (closeWrapper != null) {
            // No new request is made on this path; the stored listener just receives the host of
            // whichever holder now shows the item.
            closeWrapper.onClose(holder.itemState)
        } else {
            val request = LoadRequest(item.keyValue, lifecycleOwner, item.primaryLink)
            // The backup link is set after construction, because the constructor takes only the
            // key, the owner and the primary link.
            request.backup = item.secondaryLink
            val job = ControllerFacade.holder.controller()
                .requestLoad(request, holder.itemState) { resultCallback.accept(it) }
            // Storing the job on the item sends every later bind of the same item into the branch
            // above.
            item.badge = job
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val frame = FrameLayout(parent.context)
        frame.id = R.id.b71
        frame.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return Holder(frame)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This cast relies on onCreateViewHolder always passing a FrameLayout.
         */
        val container: FrameLayout = itemView as FrameLayout
        /**
         * Created once per holder, so every bind through this holder passes the same host.
         */
        val itemState: ViewGroupHost =
            forViewGroup(container)
    }
}
