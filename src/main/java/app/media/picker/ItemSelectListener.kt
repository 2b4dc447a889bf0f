/*
 * Handles a tap on a media row by flipping that item's selected flag and redrawing only that row.
 * It then counts the selected items on the view model's scope and posts the total to
 * countLiveData.
 */
package app.media.picker

import android.view.View
import androidx.lifecycle.viewModelScope
import app.recycler.adapter.base.quick.BaseMediaAdapter
import app.recycler.adapter.base.quick.listener.ItemClickListener
import kotlinx.coroutines.launch

class ItemSelectListener(val owner: ListFragment) : ItemClickListener {
    override fun onItemClick(adapter: BaseMediaAdapter, view: View, position: Int) {
        val item = adapter.items[position] as MediaItem
        // 切换选中状态
        item.selected = !item.selected
        // 通知适配器去刷新那一项
        owner.adapter.notifyItemChanged(position)

        val viewModel = owner.viewModel
        val list = owner.adapter.items
        // 使用 viewModelScope 启动协程，统计选中数量
        viewModel.viewModelScope.launch {
            // This runs after the toggle, so with two items already selected, tapping a third
            // posts 3.
            val selected = list.filter { it.selected }
            // 发布选中数量
            viewModel.countLiveData.postValue(selected.size)
        }
    }
}
