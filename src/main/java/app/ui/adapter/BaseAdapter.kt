/*
 * Base RecyclerView adapter over a nullable list that it holds by reference. Each mutator edits
 * that list and then sends the matching notify call, so the positions it reports must match the
 * edit. A null list counts as empty: the count is zero and getItem returns null. Insert and append
 * calls create the list from their input, but addItem does nothing.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

@Suppress("MemberVisibilityCanBePrivate")
public abstract class BaseAdapter<VH : RecyclerView.ViewHolder, T>(
    public val context: Context,
    private var items: MutableList<T>?
) : RecyclerView.Adapter<VH>() {

    public open fun insertItems(position: Int, items: List<T>) {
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

    /**
     * Unlike insertItems, position is not clamped, so a value above the size throws from addAll
     * before any notify call.
     */
    public fun insertItemsAt(
        position: Int,
        items: List<T>
    ) {
        val mItems = this.items

        if (mItems != null) {
            val oldSize = mItems.size
            mItems.addAll(position,items)
            val insertCount = items.size
            notifyItemRangeInserted(position, insertCount)
        } else {
            // With no list yet, position is ignored and the items start at 0.
            this.items = items.toMutableList()
            val insertCount = items.size
            notifyItemRangeInserted(0, insertCount)
        }
    }

    /**
     * The position must lie within 0..size, or add throws. When the list is null, position is
     * ignored.
     */
    public open fun insertItem(position: Int, item: T) {
        val mItems = this.items

        if (mItems != null) {
            mItems.add(position, item)
            notifyItemInserted(position)
        } else {
            this.items = mutableListOf(item)
            notifyItemInserted(0)
        }
    }

    public open fun replaceItems(items: MutableList<T>?) {
        // The check uses list equality, so a different list with equal contents leaves the current
        // list in place. Passing the same list skips the clear that would otherwise empty it. The
        // old list is cleared in place, which also empties it for any caller still holding it.
        if (this.items != items) {
            this.items?.clear()
            this.items = null
            this.items = items
        }
        notifyDataSetChanged()
    }

    public open fun appendItems(items: List<T>) {
        val mItems = this.items

        if (mItems != null) {
            // The old size is the first new position. For example, with 4 items and 2 appended,
            // the notify is (4, 2).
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

    public fun getData(): MutableList<T>? {
        return items
    }

    public open fun clearItems() {
        items?.clear()
        notifyDataSetChanged()
    }

    public fun getItem(position: Int): T? {
        return if (items != null && position >= 0 && position < items!!.size) {
            items!![position]
        } else null
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Does nothing while the list is null, unlike appendItems. The notify index is the new last
     * position.
     */
    public open fun addItem(item: T) {
        this.items?.let {
            it.add(item)
            notifyItemInserted(it.size - 1)
        }
    }

    /**
     * Removes only the first item that is equal to the argument. The argument is returned whether
     * or not it was found.
     */
    public open fun removeItem(item: T): T {
        items?.indexOf(item)?.let {
            if (it >= 0) {
                items!!.removeAt(it)
                notifyItemRemoved(it)
            }
        }
        return item
    }

    /**
     * Returns null, with no notify, when the list is null or the index is out of range.
     */
    public open fun removeItemAt(index: Int): T? {
        var item: T? = null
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
