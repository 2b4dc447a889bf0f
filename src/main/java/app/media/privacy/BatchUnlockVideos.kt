package app.media.privacy

import app.ads.log.Logger2
import app.media.picture.MediaFileHelper
import app.wxlogin.getApp
import com.app.database.PrivacyDatabase

class BatchUnlockVideos(private val items: List<MediaItem>) {
    fun unlockSelected(): Boolean {
        return try {
            val selectedItems = items.filter { it.selected }
            // Each record is deleted from DB only after its video is added to shared storage, so an
            // exception here returns false with the remaining records kept.
            selectedItems.forEach { selectableItem ->
                // Add to shared storage, delete the record, then delete the file from disk
                MediaFileHelper.insertVideo(getApp(), selectableItem.item?.privacyPath ?: "")
                PrivacyDatabase.getVideoDao().delete(listOf(selectableItem.item!!))
                MediaFileHelper.deleteFile(selectableItem.item?.privacyPath ?: "")
            }
            return true
        } catch (e: Exception) {
            Logger2.debug("batchUnlockVideoInternal -> ${e.message}")
            return false
        }
    }
}
