package app.ui.base.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Item binder of the multi-type list for items of type [T] whose holders are data-bound: the holder binds the
 * inflated item view to its binding, and each bind hands the item to the holder.
 */
abstract class BaseBindingAdapter<T> : XMultiTypeAdapter.ItemBinder<T, RecyclerView.ViewHolder>() {

    abstract override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        (holder as BindingViewHolder<T, *>).bind(item)
    }

    abstract class BindingViewHolder<T, VB : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: VB = DataBindingUtil.bind<VB>(itemView)!!

        abstract fun bind(item: T)
    }
}
