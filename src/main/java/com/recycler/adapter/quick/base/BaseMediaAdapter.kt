package com.recycler.adapter.quick.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.ui.listener.ItemClickListener as CellClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list adapter of the data-binding item layouts: a BaseQuickAdapter whose holders are always
 * BaseDataBindingHolders for the item layouts (so convert may read holder.dataBinding whatever VH says), with the list
 * and click names the pages use.
 */
abstract class BaseMediaAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, VH>(layoutResId) {

    /** The adapter's own list (BaseQuickAdapter.data). */
    val clientLazy: MutableList<T> get() = data
    /** Setting a new list goes through setNewInstance, which also resets the animation position. */
    var items: MutableList<T>
        get() = data
        set(value) = setNewInstance(value)

    /** BRVAH keeps its last animated position private (setNewInstance resets it); this only records the value. */
    var lastPosition: Int = -1

    /** Replaces the whole list. */
    fun updateData(list: Collection<T>?) = setList(list)
    fun setData(list: Collection<T>?) = setList(list)

    /** Row clicks go to listener.onItemClick. */
    var itemClickListener: ItemClickListener? = null
        set(value) {
            field = value
            if (value != null) {
                setOnItemClickListener(OnItemClickListener { _, view, position -> value.onItemClick(this, view, position) })
            }
        }

    fun setItemSelectListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    /** Row clicks go to listener.onItemChildClick (a cell is clicked as a whole). */
    var clickListener: CellClickListener? = null
        set(value) {
            field = value
            if (value != null) {
                setOnItemClickListener(OnItemClickListener { _, view, position -> value.onItemChildClick(this, view, position) })
            }
        }

    /** Item layouts are data-binding layouts (root tag "layout/..."); the empty, header and footer frames are not. */
    @Suppress("UNCHECKED_CAST")
    override fun createBaseViewHolder(view: View): VH =
        (if ((view.tag as? String)?.startsWith("layout/") == true) BaseDataBindingHolder<ViewDataBinding>(view) else BaseViewHolder(view)) as VH
}

/** Row click of a BaseMediaAdapter. */
fun interface ItemClickListener {
    fun onItemClick(adapter: BaseMediaAdapter<*, *>, view: View, position: Int)
}
