/*
 * When the callback gets true, records the selected media as a Photo, inserts it in the background
 * and deletes the original file; false does nothing.
 */
package app.media.picker

import android.content.Context
import androidx.core.util.Consumer
import app.ads.log.Logger2
import app.main.core.media.privacy.db.MediaEntryHolder
import app.cache.entity.Photo
import app.media.picture.MediaFileHelper
import app.wxlogin.getApp
import com.app.database.PrivacyDatabase
import java.io.File
import kotlinx.coroutines.launch

class MediaCopyConsumer(
    private val selection: MediaItem,
    private val resultList: MutableList<MediaItem>,
    private val context: Context) :Consumer<Boolean>{
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            val privacyEntryKt = Photo()
            val media2 = selection.media
            if (null != media2) {

                privacyEntryKt.originPath = media2.realPath
                privacyEntryKt.originName = media2.fileName
                // The timestamp is scaled by 1000, so 1700 becomes 1700000.
                privacyEntryKt.createTime =
                    media2.dateAddedTime * 1000L
                privacyEntryKt.size = media2.size
                // private copy lives in the app's "picture" folder
                privacyEntryKt.privacyPath =
                    getApp().getFilesDir()
                        .absolutePath + File.separator +
                            "picture" + File.separator +
                            media2.fileName
            }
            resultList.add(selection)
            // The insert is launched without waiting, so it may still run after the delete below;
            // a null media inserts a Photo with default fields.
            MediaEntryHolder.scope.launch {
                PrivacyDatabase.getPhotoDao().insert(privacyEntryKt)
            }
            // The non-null assertion throws on null media, after the selection was already added
            // and the insert launched.
            val deleteResult = MediaFileHelper.deleteMedia(
                context,
                selection.media!!
            )
            Logger2.debug("deleteFile result: $deleteResult")
        }
    }
}
