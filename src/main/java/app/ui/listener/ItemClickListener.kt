package app.ui.listener

import android.view.View
import com.recycler.adapter.quick.base.BaseMediaAdapter

/** Cell click of a BaseMediaAdapter (set through its clickListener). */
fun interface ItemClickListener {
    fun onItemChildClick(baseAdapter: BaseMediaAdapter<*, *>, view: View, position: Int)
}
