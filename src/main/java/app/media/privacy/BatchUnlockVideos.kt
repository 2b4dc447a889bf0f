package app.media.privacy

import app.ads.log.Logger2
import app.media.picture.MediaFileHelper
import app.wxlogin.getApp
import com.app.database.PrivacyDatabase

class BatchUnlockVideos(private val items: List<MediaItem>) {
    fun unlockSelected(): Boolean {
        return try {
            val selectedItems = items.filter { it.selected }
            // delete records from DB
            PrivacyDatabase.getVideoDao().delete(selectedItems.map { it.item!! })
            // Records are deleted before any file is handled, so an exception here returns false
            // after records are removed.
            selectedItems.forEach { selectableItem ->
                // Add to shared storage, then delete the file from disk
                MediaFileHelper.insertVideo(getApp(), selectableItem.item?.privacyPath ?: "")
                MediaFileHelper.deleteFile(selectableItem.item?.privacyPath ?: "")
            }
            return true
        } catch (e: Exception) {
            Logger2.debug("batchUnlockVideoInternal -> ${e.message}")
            return false
        }
    }
}
