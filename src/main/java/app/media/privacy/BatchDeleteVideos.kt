/*
 * Deletes the selected video items in two steps: one DAO call removes all their database records,
 * then each item's file is deleted from disk if it exists; the result is true once both steps
 * finish.
 */
package app.media.privacy

import app.ads.log.Logger2
import com.app.database.PrivacyDatabase
import java.io.File

class BatchDeleteVideos(private val items: List<MediaItem>) {
    fun deleteSelected(): Boolean {
        return try {
            // A selected entry whose item is null throws while building the record list, so
            // nothing is deleted and the method returns false.
            val selectedItems = items.filter { it.selected }
            // delete records from DB
            PrivacyDatabase.getVideoDao().delete(selectedItems.map { it.item!! })
            // Delete files from disk
            selectedItems.forEach { selectableItem ->
                val path = selectableItem.item?.privacyPath ?: ""
                // A failure on one file is only logged, so the remaining files are still processed
                // and the result stays true.
                try {
                    val file = File(path)
                    if (file.exists()) file.delete()
                } catch (e: Exception) {
                    Logger2.debug("delete_fail -> ${e.message}")
                }
            }
            true
        } catch (e: Exception) {
            Logger2.debug("batchDeleteVideoInternal -> ${e.message}")
            false
        }
    }
}
