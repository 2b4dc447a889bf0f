/*
 * Copies the image of each selected MediaItem into a folder through MediaFileHelper, giving each
 * one a MediaCopyConsumer that shares the copyData list. It then posts true to flagLiveData, and
 * any Throwable along the way posts false instead.
 */
package app.media.picker

import android.content.Context
import app.ads.log.Logger2
import app.media.picture.MediaFileHelper
import app.media.picture.MediaType2

class LockImagesTask(
    val items: MutableList<MediaItem>,
    val viewModel: PictureViewModel,
    val context: Context
) {
    fun lockImages() {
        // item.media!! throws on a null media, which ends the loop and lands in the catch, so
        // false is posted.
        try {
            // 准备复制到私有目录的列表
            val copyData = mutableListOf<MediaItem>()
            // 过滤出已选项
            val selected = items.filter { it.selected }
            // 遍历复制
            selected.forEach { item ->
                MediaFileHelper.saveMediaToFolder(
                    context,
                    item.media!!,
                    MediaType2.IMAGE,
                    MediaCopyConsumer(item, copyData, context)
                )
            }
            // 通知主线程任务完成
            viewModel.flagLiveData.postValue(true)
            Logger2.debug("lock image： " + copyData.size)

        } catch (e: Throwable) {
            // 打印异常并标记失败
            e.printStackTrace()
            viewModel.flagLiveData.postValue(false)
        }
    }
}
