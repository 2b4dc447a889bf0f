/*
 * View holder whose itemView is the binding root. Subclasses fill the binding for each item in
 * bind.
 */
package app.ui.adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("LeakingThis")
public abstract class BindingViewHolder<T, B : ViewDataBinding>(
    public val binding: B,
) : RecyclerView.ViewHolder(binding.root) {

    public abstract fun bind(item: T, position: Int)

    public open fun getItemContext(): Context {
        val context = itemView.context
        return context
    }
}
