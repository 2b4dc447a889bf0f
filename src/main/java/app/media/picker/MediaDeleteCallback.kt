/*
 * Runs after a media save reports its outcome. On success it builds a Video entity, adds the item
 * to the shared selected list, inserts the entity on MediaEntryHolder's main scope, and deletes
 * the original through MediaFileHelper. On failure it does nothing.
 */
package app.media.picker

import android.content.Context
import androidx.core.util.Consumer
import app.ads.log.Logger2
import app.wxlogin.getApp
import app.main.core.media.privacy.db.MediaEntryHolder
import app.cache.entity.Video
import app.main.core.media.privacy.db.insertVideoTask
import app.media.picture.MediaFileHelper
import java.io.File
import kotlinx.coroutines.launch

class MediaDeleteCallback(
    val mediaItem: MediaItem,
    val selectedItems: MutableList<MediaItem>,
    val appContext: Context
) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        if (!success) return

        // 1. 构建 Video 实体并插入入库
        val video = Video().apply {
            mediaItem.media?.let {
                originPath = it.realPath
                originName = it.fileName
                // Scales dateAddedTime by 1000, so a value of 5 is stored as 5000. If media is
                // null, every Video field keeps its default.
                createTime = it.dateAddedTime * 1000
                duration = it.duration
                size = it.size
                // 私有路径：filesDir/video/文件名
                privacyPath = getApp().filesDir.absolutePath + File.separator + "video" +
                    File.separator + it.fileName
            }
        }

        // 2. 加入列表
        selectedItems += mediaItem

        // 3. 启动协程做入库
        MediaEntryHolder.mainScope.launch {
            // launch returns at once, so the delete below does not wait for this insert to finish.
            insertVideoTask(null, video)
        }

        // 4. 删除系统文件
        val result = MediaFileHelper.deleteMedia(appContext, mediaItem.media!!)
        Logger2.debug("deleteFile result: $result")

    }

}
