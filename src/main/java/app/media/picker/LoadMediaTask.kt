/*
 * Queries the device's images or videos through PictureSelector, newest modified first. It wraps
 * each LocalMedia in a MediaItem and posts the list to the view model's listLiveData. load
 * suspends until the ContinuationListener that holds the continuation resumes it with the query
 * result. The activity is held weakly, so the task does not keep it alive.
 */
package app.media.picker

import android.app.Activity
import android.provider.MediaStore
import app.media.picture.ContinuationListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.lang.ref.WeakReference
import kotlin.coroutines.suspendCoroutine

class LoadMediaTask(
    val activityRef: WeakReference<out Activity>,
    val isImage: Boolean,
    val viewModel: PictureViewModel
) {
    suspend fun load() {
        // 获取弱引用中的 Activity，如果已经被回收或正在销毁，就直接返回
        val activity = activityRef.get() ?: return
        // A finishing activity is skipped too, so no query starts for a screen that is closing,
        // and nothing is posted in either case.
        if (activity.isFinishing) return

        // 执行媒体读取
        val rawMedia = if (isImage) {
            suspendCoroutine<List<LocalMedia>> { cont ->
                PictureSelector.create(activity)
                    .dataSource(SelectMimeType.ofImage())
                    .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                    .obtainMediaData(ContinuationListener(cont))
            }
        } else {
            suspendCoroutine<List<LocalMedia>> { cont ->
                PictureSelector.create(activity)
                    .dataSource(SelectMimeType.ofVideo())
                    .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                    .obtainMediaData(ContinuationListener(cont))
            }
        }

        // 包装成 MediaItem 列表
        val items = rawMedia.map { media ->
            MediaItem().apply { this.media = media }
        }

        // 拷贝一份新的 MutableList，并通过 LiveData 发送到主线程更新 UI
        val data = items.toMutableList()
        viewModel.listLiveData.postValue(data)
    }
}
