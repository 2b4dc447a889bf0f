/*
 * Saves each ticked item's media into a folder as VIDEO through MediaFileHelper, then posts true
 * to flagLiveData, or false if anything throws on the way.
 */
package app.media.picker

import android.content.Context
import app.ads.log.Logger2.debug
import app.media.picture.MediaFileHelper
import app.media.picture.MediaType2

class LockMediaJob(private val items: List<MediaItem>, private val viewModel: PictureViewModel, private val context: Context) {

    fun run() {
        try {

            // Passed to every callback; only its size is read here.
            val result = mutableListOf<MediaItem>()

            //已选择文件列表
            val list = items.filter { it.selected }

            // A null media hits the !! check and throws, which lands in the catch and reports
            // false.
            list.forEach { source ->
                MediaFileHelper.saveMediaToFolder(context, source.media!!, MediaType2.VIDEO, MediaDeleteCallback(source, result, context))
            }

            // postValue is used because run executes on an IO thread.
            viewModel.flagLiveData.postValue(true)
            debug("lock video： ${result.size}")
        } catch (e: Throwable){
            e.printStackTrace()

            viewModel.flagLiveData.postValue(false)
        }
    }


}
