package app.media.privacy

import app.ads.log.Logger2
import app.media.picture.MediaFileHelper
import app.wxlogin.getApp
import com.app.database.PrivacyDatabase

class BatchUnlockImages(
    private val items:List<MediaItem>
) {
    fun unlock():Boolean{
        return try {
            val tmp = items.filter {
                it.selected
            }.toMutableList()
            // A selected item with null media throws here, so nothing is deleted and unlock
            // returns false.
            val list = tmp.map {
                it.media!!
            }
            val dao = PrivacyDatabase.getPhotoDao()
            // Each row goes only after its file is moved; if a later file step throws, rows of
            // items not yet moved stay and the result is false.

            tmp.forEach {
                selectableItem ->
                MediaFileHelper.insertImage(
                    getApp(),
                    selectableItem.media?.privacyPath?:""
                )

                MediaFileHelper.deleteFile(selectableItem.media?.privacyPath?:"")
                dao.delete(listOf(selectableItem.media!!))
            }

            true
        }catch (e:Exception){
            Logger2.debug("batchUnlockImageInternal -> ${e.message}")
            false
        }

    }
}
