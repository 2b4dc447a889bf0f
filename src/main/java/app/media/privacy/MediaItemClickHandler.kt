/*
 * Handles taps on a media list entry. In selection mode, a tap toggles the item's selected flag,
 * redraws that row and rebuilds the shared selection from both the photo and video lists. Outside
 * selection mode, it opens a preview dialog for the item.
 */
package app.media.privacy

import android.view.View
import androidx.lifecycle.viewModelScope
import app.player.controls.MediaPreviewDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

class MediaItemClickHandler  // constructor
    (private val fragment: PrivacyMediaListFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Every adapter entry must be a MediaItem; any other type throws ClassCastException
        // here.
        val item = adapter.data[position] as MediaItem

        // 检查是否处于选择模式
        val selectionMode =
            fragment.viewModel.selectionMode().value ?: false
        // A selectionMode value of null is read as false, so the tap opens the preview.
        if (selectionMode) {
            // 在选择模式下点击切换选中状态
            item.selected = !item.selected

            // 更新UI
            fragment.adapter.notifyItemChanged(position)

            // 更新选中项列表
            val vm = fragment.viewModel
            // The selection is recomputed from both lists rather than patched, so items chosen on
            // the other tab stay selected; for example, two selected photos and one selected video
            // post a list of three, photos first.
            vm.viewModelScope.launch {
                val updatedSelectedItems: MutableList<MediaItem> =
                    ArrayList()

                val photoList = vm.photoItems().value
                if (photoList != null) {
                    for (photoItem in photoList) {
                        if (photoItem.selected) {
                            updatedSelectedItems.add(photoItem)
                        }
                    }
                }
                val videoList = vm.videoItems().value
                if (videoList != null) {
                    for (videoItem in videoList) {
                        if (videoItem.selected) {
                            updatedSelectedItems.add(videoItem)
                        }
                    }
                }

                vm.selectedItems().postValue(updatedSelectedItems)
            }
        } else {
            // 非选择模式直接预览
            val dialog = MediaPreviewDialog(item)
            dialog.show(fragment.childFragmentManager, "preview_dialog")
        }
    }
}
