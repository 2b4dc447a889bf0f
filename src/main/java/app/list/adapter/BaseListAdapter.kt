package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.recyclerview.widget.RecyclerView

/** Item binder of the multi-type list for items of type [T] with holders of type [VH]. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : XMultiTypeAdapter.ItemBinder<T, VH>() {

    abstract override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract override fun onBindViewHolder(holder: VH, item: T)
}
