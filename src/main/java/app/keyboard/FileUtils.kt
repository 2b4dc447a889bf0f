/*
 * Deletes, inspects and sizes files and directories given as File objects or as path strings. The
 * path variants go through the String.toFile extension, so a null or empty path behaves like a
 * null File. Clearing a directory's contents goes through deleteFilesFiltered, and removing whole
 * trees goes through deleteRecursive; both stop at the first entry that cannot be deleted.
 * Existence checks fall back from the file system to the content resolver, and sizes are summed
 * recursively over directory trees.
 */
package app.keyboard

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils {

    /*[CLASSES]*/
    class AcceptAllFilter : FileFilter {
        /**
         * Accepts every entry, so a filtered delete removes both files and whole subdirectories.
         */
        override fun accept(f: File?): Boolean = true
    }

    /**
     * Accepts only regular files, so clearFiles leaves subdirectories and their contents in place.
     */
    class FileOnlyFilter : FileFilter {
        override fun accept(f: File): Boolean = f.isFile

    }

    /*[FUNCTIONS]*/
    fun clearDirectory(dir: File?): Boolean = deleteFilesFiltered(dir,AcceptAllFilter())

    fun clearDirectoryPath(path: String?): Boolean = clearDirectory(path.toFile())

    fun clearFiles(dir: File?): Boolean = deleteFilesFiltered(dir,FileOnlyFilter())

    fun clearFilesPath(path: String?): Boolean = clearFiles(path.toFile())

    /**
     * A null file reports failure; a missing one counts as already deleted, because isDirectory is
     * false for it and deleteFile returns true.
     */
    fun deleteFileOrDirectory(file: File?): Boolean = if (null == file) false
                                                      else if (file.isDirectory) deleteRecursive(file)
                                                           else deleteFile(file)

    /**
     * Deletes the accepted direct children of dir but never dir itself, removing accepted
     * subdirectories as whole trees. It returns true when dir is missing or empty, and false when
     * dir or filter is null or dir is a regular file.
     */
    fun deleteFilesFiltered(dir: File?,filter: FileFilter?): Boolean {
        if( (null==dir) || (null==filter) ) {return false}
        if (dir.exists()) {
            if (dir.isDirectory) {
                val files = dir.listFiles()
                if (!files.isNullOrEmpty()) {
                    for (f in files) {
                        if (filter.accept(f)) {
                            if (f.isFile) {
                                // Stops at the first failed deletion: earlier entries stay deleted
                                // and later ones are not tried.
                                if (!f.delete()) {
                                    return false
                                }
                            } else if (f.isDirectory) {
                                if (!deleteRecursive(f)) {
                                    return false
                                }
                            }
                        }
                    }
                }
                return true
            }
        } else { return true }
        // Reached only when dir exists but is not a directory.
        return false
    }

    fun deleteFilesPath(path: String?, filter: FileFilter?): Boolean = deleteFilesFiltered(path.toFile(),filter)

    fun deletePath(path: String?): Boolean = deleteFileOrDirectory(path.toFile())

    /**
     * The file system is checked first; only a miss goes on to the content-resolver probe through
     * pathExists with the absolute path.
     */
    fun fileExists(ctx: Context, file: File): Boolean {
        return if (file.exists()) { true }
            else {
                pathExists(ctx,file.absolutePath)
            }
    }

    /**
     * Prefers the external cache and falls back to the internal cache directory when
     * externalCacheDir is null.
     */
    fun getCacheDirectory(context: Context): File = context.externalCacheDir ?: context.cacheDir

    /**
     * The file name is decoded on each call; the File object only names the location and does not
     * create anything on disk.
     */
    fun getDefaultCacheFile(ctx: Context): File = File(getCacheDirectory(ctx),decodeString(byteArrayOf(),142))

    /**
     * Returns an empty string whenever the storage state differs from the decrypted value.
     */
    fun getExternalStoragePath(): String = if (Environment.getExternalStorageState() == NativeStringDecryptor.decrypt(byteArrayOf(),6)) Environment.getExternalStorageDirectory().absolutePath
                                           else ""

    fun getPathSize(path: String?): Long = getSize(path.toFile())

    /**
     * A null file gives 0; a missing file also gives 0 through getFileLength.
     */
    fun getSize(file: File?): Long = if (null == file) 0L
                                      else if(file.isDirectory) getDirectorySize(file)
                                           else getFileLength(file)

    fun isDirectoryPath(path: String?): Boolean = isExistingDirectory(path.toFile())

    fun isExistingDirectory(file: File?): Boolean = (file!=null) && file.exists() && file.isDirectory

    fun isFilePath(path: String?): Boolean = isRegularFile(path.toFile())

    fun isRegularFile(file: File?): Boolean = (file!=null) && file.exists() && file.isFile

    /**
     * A null or empty path gives false; otherwise a path missing from the file system is retried
     * as a content URI.
     */
    fun pathExists(ctx: Context, path: String): Boolean= path.toFile()?.let { f ->
                                                                                 if (f.exists()) { true }
                                                                                 else { uriExists(ctx,path) } } ?: false

    /**
     * Only a non-empty string becomes a File, which lets the path helpers treat null and empty
     * input alike.
     */
    fun String?.toFile(): File? = if ((null!=this)&&(this.length>0)) File(this) else null

    /*[PRIVATE FUNCTIONS]*/
    // Falls back to opening the path as a content URI on Android 10 and above
    private fun uriExists(ctx: Context?, path:String): Boolean = ctx?.let { c -> if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                                                                                        // Only FileNotFoundException is caught here; the
                                                                                        // descriptor is opened solely to test that opening
                                                                                        // succeeds.
                                                                                        val fd: AssetFileDescriptor? = try { val uri = Uri.parse(path)
                                                                                                                             val cr: ContentResolver = c.contentResolver
                                                                                                                             cr.openAssetFileDescriptor(uri,NativeStringDecryptor.decrypt(byteArrayOf(),206)) } catch (e: FileNotFoundException) {
                                                                                                                                                                                                                                    null }
                                                                                        // A null descriptor counts as absent.
                                                                                        if (null==fd) false
                                                                                        else { try {
                                                                                                        // The probe's descriptor is released at once; a
                                                                                                        // failed close is ignored because existence is
                                                                                                        // already established.
                                                                                                        fd.close()
                                                                                                    } catch (_: IOException) {}
                                                                                               true }
                                                                                   } else { false } } ?: false

    /**
     * Returns true for a missing file, false for null or for a directory, and otherwise the result
     * of delete().
     */
    private fun deleteFile(file: File?): Boolean = if (null != file) {
                                                                          if (file.exists()) {
                                                                                                file.isFile && file.delete()
                                                                          }
                                                                          else { true } }
                                                   else { false }

    /**
     * Children are deleted depth first because File.delete removes only empty directories. It
     * returns true for a missing path, and false for null, for a regular file, or at the first
     * child that cannot be deleted.
     */
    private fun deleteRecursive(file: File?): Boolean { return if (null != file) {
                                                                              if (file.exists()) {
                                                                                                    if (file.isDirectory) {
                                                                                                                                val children = file.listFiles()
                                                                                                                                if(!children.isNullOrEmpty()){
                                                                                                                                                                 for (child in children) {
                                                                                                                                                                                            if (child.isFile) {
                                                                                                                                                                                                                if (!child.delete()) { return false } }
                                                                                                                                                                                            else if(child.isDirectory) { if (!deleteRecursive(child)) { return false } } } }
                                                                                                                                // The directory itself is removed last, once it has
                                                                                                                                // been emptied.
                                                                                                                                file.delete()
                                                                                                    } else { false } } else { true } }
                                                     else { false } }

    /**
     * Adds up file lengths through all nested directories; a directory whose listFiles returns
     * null or an empty array adds 0.
     */
    private fun getDirectorySize(directory: File): Long {
        var length: Long = 0
        if (directory.isDirectory) {
            val files = directory.listFiles()
            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    length += if (file.isDirectory) getDirectorySize(file)
                    else file.length()
                }
            }
        }
        return length
    }

    /**
     * Missing files and directories both give 0.
     */
    private fun getFileLength(file: File?): Long = if ((null != file) && isRegularFile(file)) file.length()
    else 0L

}
