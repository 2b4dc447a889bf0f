package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

@Suppress("MemberVisibilityCanBePrivate")
public abstract class BaseAdapter(
    public val context: Context,
    private var items: MutableList<Any?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    public open fun insertItems(position: Int, items: List<Any?>) {
        val mItems = this.items

        if (mItems != null) {
            // positions past the end append to the list
            val oldSize = if(position>=mItems.size){
                mItems.size
            }else{
                position
            }
            mItems.addAll(oldSize,items)
            val insertCount = items.size
            notifyItemRangeInserted(oldSize, insertCount)
        } else {
            this.items = items.toMutableList()
            val insertCount = items.size
            notifyItemRangeInserted(0, insertCount)
        }
    }

    public fun insertItemsAt(
        position: Int,
        items: List<Any?>
    ) {
        val mItems = this.items

        if (mItems != null) {
            val oldSize = mItems.size
            mItems.addAll(position,items)
            val insertCount = items.size
            notifyItemRangeInserted(position, insertCount)
        } else {
            this.items = items.toMutableList()
            val insertCount = items.size
            notifyItemRangeInserted(0, insertCount)
        }
    }

    public open fun insertItem(position: Int, item: Any?) {
        this.items?.add(position, item)
        notifyItemInserted(position)
    }

    public open fun replaceItems(items: MutableList<Any?>?) {
        if (this.items != items) {
            this.items?.clear()
            this.items = null
            this.items = items
        }
        notifyDataSetChanged()
    }

    public open fun appendItems(items: List<Any?>) {
        val mItems = this.items

        if (mItems != null) {
            val startingPosition = mItems.size
            mItems.addAll(items)
            notifyItemRangeInserted(startingPosition, items.size)
        } else {
            this.items = items.toMutableList()
            notifyItemRangeInserted(0, items.size)
        }
    }

    public var inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    public fun getData(): MutableList<Any?>? {
        return items
    }

    public open fun clearItems() {
        items?.clear()
        notifyDataSetChanged()
    }

    public fun getItem(position: Int): Any? {
        return if (items != null && position >= 0 && position < items!!.size) {
            items!![position]
        } else null
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    public open fun addItem(item: Any?) {
        this.items?.let {
            it.add(item)
            notifyItemInserted(it.size - 1)
        }
    }

    public open fun removeItem(item: Any?): Any? {
        items?.indexOf(item)?.let {
            if (it >= 0) {
                items!!.removeAt(it)
                notifyItemRemoved(it)
            }
        }
        return item
    }

    public open fun removeItemAt(index: Int): Any? {
        var item: Any? = null
        if (items != null && index >= 0 && index < items!!.size) {
            item = items!![index]
            items!!.removeAt(index)
            notifyItemRemoved(index)
        }
        return item
    }

    public val isEmpty: Boolean
        get() = itemCount == 0

}
