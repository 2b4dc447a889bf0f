/*
 * Deletes the selected items of a list: their rows are removed through the photo DAO first, then
 * each item's file at privacyPath is deleted, and the method returns true or false.
 */
package app.media.privacy

import app.ads.log.Logger2
import com.app.database.PrivacyDatabase
import java.io.File

class BatchDeleteJob {
    private val mediaList: MutableList<MediaItem>

    constructor(media: MutableList<MediaItem>) {
        this.mediaList = media
    }

    suspend fun batchDeleteImageInternal(): Boolean {
        try {
            val selectedImages = mediaList.filter { it.selected }.toMutableList()
            // A selected item with null media throws here, is caught below, and yields false
            // before any file is touched.
            PrivacyDatabase.getPhotoDao()
                .delete(selectedImages.map { it.media!! })
            for (si in selectedImages) {
                val deletePath: String = si.media?.privacyPath ?: ""
                // A failure on one file is only logged, so the loop goes on and the result stays
                // true.
                try {
                    val file = File(deletePath)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: java.lang.Exception) {
                    Logger2.debug("delete_fail -> " + e.message)
                }
            }
            return true
        } catch (e: Exception) {
            Logger2.debug("batchDeleteImageInternal -> " + e.message)
        }
        return false
    }
}
