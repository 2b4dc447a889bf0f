package app.media.picture

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.util.Consumer
import app.ads.log.Logger2
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLConnection

/**
 * Moves media between the device gallery and the app's private folders: copies a picked file into
 * filesDir/picture or filesDir/video, deletes the gallery original, and puts a private file back
 * into the gallery (MediaStore) when it is recovered.
 */
object MediaFileHelper {

    /** Copies the media into filesDir/<folder>/<file name>; reports true when the copy succeeded. */
    fun saveMediaToFolder(context: Context, media: LocalMedia, type: MediaType2, callback: Consumer<Boolean>) {
        val saved = try {
            val dir = File(context.filesDir, type.folder)
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, media.fileName)
            openSource(context, media).use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: Exception) {
            Logger2.debug("saveMediaToFolder -> ${e.message}")
            false
        }
        callback.accept(saved)
    }

    private fun openSource(context: Context, media: LocalMedia): InputStream {
        val real = media.realPath
        if (!real.isNullOrEmpty() && File(real).canRead()) return FileInputStream(real)
        return context.contentResolver.openInputStream(Uri.parse(media.path))
            ?: throw IllegalStateException("cannot open ${media.path}")
    }

    /** Deletes the gallery original (its MediaStore row and, if still there, the file). */
    fun deleteMedia(context: Context, media: LocalMedia): Boolean {
        val collection = if (media.mimeType?.startsWith("video") == true) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val rows = try {
            context.contentResolver.delete(ContentUris.withAppendedId(collection, media.id), null, null)
        } catch (e: Exception) {
            Logger2.debug("deleteMedia -> ${e.message}")
            0
        }
        val real = media.realPath
        val file = if (real.isNullOrEmpty()) null else File(real)
        if (file != null && file.exists()) file.delete()
        return rows > 0 || (file != null && !file.exists())
    }

    /** Puts a private image back into the gallery (Pictures); true when it was written. */
    fun insertImage(context: Context, path: String): Boolean =
        insert(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "image/jpeg")

    /** Puts a private video back into the gallery (Movies); true when it was written. */
    fun insertVideo(context: Context, path: String): Boolean =
        insert(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4")

    private fun insert(context: Context, path: String, collection: Uri, directory: String, defaultMime: String): Boolean {
        val source = File(path)
        if (!source.exists()) return false
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
            put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(source.name) ?: defaultMime)
        }
        return try {
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                val uri = resolver.insert(collection, values) ?: return false
                resolver.openOutputStream(uri).use { output ->
                    if (output == null) return false
                    source.inputStream().use { it.copyTo(output) }
                }
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(directory)
                if (!dir.exists()) dir.mkdirs()
                val target = File(dir, source.name)
                source.copyTo(target, overwrite = true)
                @Suppress("DEPRECATION")
                values.put(MediaStore.MediaColumns.DATA, target.absolutePath)
                resolver.insert(collection, values) ?: return false
            }
            true
        } catch (e: Exception) {
            Logger2.debug("insertMedia -> ${e.message}")
            false
        }
    }

    /** Deletes a private file; true when it is gone afterwards. */
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        return !file.exists() || file.delete()
    }
}
