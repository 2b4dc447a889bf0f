package app.ui.player.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ads.core.loader.host.CloseListener
import ads.core.sdk.ad.loader.FieldReader
import app.ad.view.model.StatePayload
import app.ads.host.ViewGroupHost
import app.ads.model.LoadRequest
import app.network.response.ResultCallback
import java.lang.reflect.ParameterizedType

/**
 * The player list's ad rows: one row per placement key. A row ([BaseViewHolder2]) binds its layout with its
 * view binding; binding it to a key loads that placement's ad into the row's container through the ad loader,
 * whose events go to the row's client; the row's close view closes the slot.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val keys = ArrayList<String>()

    fun submit(placementKeys: List<String>) {
        keys.clear()
        keys.addAll(placementKeys)
        notifyDataSetChanged()
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder2<*>).load(keys[position])
    }

    abstract class BaseViewHolder2<B : ViewBinding>(view: View) : RecyclerView.ViewHolder(view) {
        // The row's binding, made by the binding class's own bind(View).
        @Suppress("UNCHECKED_CAST")
        val binding: B = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>)
            .getMethod("bind", View::class.java).invoke(null, view) as B

        open fun titleView(): TextView? = null

        abstract fun progressView(): View

        abstract fun subtitleView(): TextView

        abstract fun rootLayout(): ViewGroup

        abstract fun coverView(): ImageView

        abstract fun closeView(): View

        abstract fun clientProvider(): ResultCallback<StatePayload<LoadRequest>>

        abstract fun containerView(): ViewGroup

        private var loadedSlot: CloseListener? = null

        fun load(key: String) {
            loadedSlot?.close()
            loadedSlot = null
            val slot = FieldReader.getInstance().loadWithOptions(key, ViewGroupHost(containerView())) {
                clientProvider().accept(it)
            }
            loadedSlot = slot
            closeView().setOnClickListener { slot.close() }
        }
    }
}
