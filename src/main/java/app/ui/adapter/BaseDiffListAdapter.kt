/*
 * Base for adapters that use ListAdapter, which diffs each submitted list with the given callback
 * or config. Every constructor sets up the inflater from the context. The context-only constructor
 * falls back to plain equality.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

public abstract class BaseDiffListAdapter<T : Any, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH>{

    public constructor(
        context: Context,
        diffCallback: DiffUtil.ItemCallback<T>
    ) : super(diffCallback){
        inflater = LayoutInflater.from(context)
    }

    public constructor(
        context: Context,
        config: AsyncDifferConfig<T>
    ) : super(config) {
        inflater = LayoutInflater.from(context)
    }

    public constructor(context: Context) : this(context, EqualityItemCallback())

    public var inflater: LayoutInflater

    public val isEmpty: Boolean
        get() = itemCount == 0

    /**
     * Uses equals for both checks, so an item whose fields changed counts as a removal plus an
     * insertion, not as an in-place change.
     */
    public class EqualityItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(
            oldItem: T,
            newItem: T
        ): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: T,
            newItem: T
        ): Boolean {
            return oldItem == newItem
        }
    }


}
