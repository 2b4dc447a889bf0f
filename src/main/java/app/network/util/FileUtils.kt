/*
 * Groups stateless helpers for local storage: existence checks on File objects and path strings,
 * recursive size totals with human-readable formatting, recursive and filtered deletion, a
 * streaming digest, a byte copy, and path building under external storage. Most functions that
 * take a String go through toFile, which maps null or empty to null, so the File variants report
 * false or zero. Sizing and deletion walk directories depth-first by recursing over listFiles.
 * getAppRootPath, getChildDirPath and getChildPath start from getExternalStoragePath, so they
 * return an empty string when that path is empty.
 */
package app.network.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Environment
import app.codec.decode.decodeString
import app.logging.Logger2 as LogWriter
import com.jra.crypto.NativeStringDecryptor
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object FileUtils {

    /**
     * Shared tag string, computed once when the object is first initialized.
     */
    @JvmField
    val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 203)

    /** 计算目录大小 */
    private fun directorySize(dir: File): Long {
        // Missing paths and non-directories count as 0. sizeOf only sends directories here.
        if (!isExistingDirectory(dir)) return 0

        var size = 0L
        val children = dir.listFiles()
        // listFiles can return null on an I/O or permission error. Both that and an empty
        // directory count as 0.
        if (null == children || children.isEmpty()) return 0

        for (child in children) {
            if (child.isDirectory) {
                // Nested directories are summed depth-first, and directory entries add nothing
                // themselves. For example, a directory with a 10-byte file and a subdirectory
                // holding a 5-byte file gives 15.
                size += directorySize(child)
            } else {
                size += child.length()
            }
        }

        return size
    }

    /** 返回文件大小 */
    private fun fileSize(file: File?): Long {
        if (null == file) {
            return 0
        }

        // Only an existing regular file reports its length. Anything else yields 0.
        return if (isRegularFile(file)) {
            file.length()
        } else 0;

    }

    /** 删除文件 */
    private fun deleteFile(file: File?): Boolean {
        if (null == file) {
            return false
        }

        // A missing file counts as success, so deleting the same file twice returns true both
        // times.
        if (!file.exists()) {
            return true
        }

        // Directories are refused here. deletePath sends them to deleteRecursively instead.
        return if (file.isFile) {
            file.delete()
        } else false
    }

    /** 递归删除目录 */
    private fun deleteRecursively(dir: File?): Boolean {
        if (null == dir) {
            return false
        }

        if (!dir.exists()) {
            return true
        }

        // An existing non-directory is rejected, not deleted.
        if (!dir.isDirectory) {
            return false
        }

        val children = dir.listFiles()
        val length = children?.size ?: 0
        // A null listing is treated like an empty directory, and the directory itself is deleted
        // directly.
        if (0 == length) {
            return dir.delete()
        }

        // The loop stops at the first child that can't be removed and returns false, leaving the
        // rest and the directory in place. Children that are neither file nor directory are
        // skipped, which can make the final delete fail because the directory is not empty.
        for (child in children!!) {
            if (child.isFile) {
                if (!child.delete()) {
                    return false
                }
            } else if (child.isDirectory) {
                if (!deleteRecursively(child)) {
                    return false
                }
            }
        }

        return dir.delete()
    }

    /** 判断 uri 描述的文件是否存在 */
    private fun uriExists(context: Context, uriStr: String): Boolean {
        // 低版本直接返回 false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }

        // 使用 AssetFileDescriptor 判断是否存在
        var afd: AssetFileDescriptor? = null
        try {
            val uri = Uri.parse(uriStr)
            // The string is opened as a URI through the content resolver. A FileNotFoundException
            // means the provider has no such entry.
            afd = context.contentResolver.openAssetFileDescriptor(uri, decodeString(byteArrayOf(), 111))
        } catch (_: FileNotFoundException) {
            return false
        } finally {
            // The descriptor is opened only to test existence, so it is closed at once and close
            // failures are ignored.
            afd?.apply {
                try {
                    close()
                } catch (_: IOException) {
                }
            }
        }

        // afd keeps its reference after close, so this check reports whether the open succeeded.
        return (null != afd)
    }

    /** 将 path 对应的文件转为 File 对象 */
    fun toFile(path: String?): File? {
        // Null and empty both map to null. A blank string such as " " still yields a File.
        return if (null == path || path.isEmpty()) {
            null
        } else File(path)
    }

    // ~~ Public Methods ~~

    // region ~~ 判断目录/文件是否存在 ~~

    // ---------------------- File ----------------------

    /** 判断文件或者目录是否存在 */
    fun fileExists(context: Context, file: File): Boolean {
        // When the plain check fails, the absolute path is retried through fileExistsAt, which can
        // also try it as a URI.
        return if (file.exists()) true else fileExistsAt(context, file.absolutePath)
    }

    /** 判断 path 描述的文件是否存在 */
    fun fileExistsAt(context: Context, path: String) : Boolean {
        val file = toFile(path) ?: return false

        return if (file.exists()) true else uriExists(context, path)
    }

    /** 判断目录是否存在 */

    fun isExistingDirectory(file: File?): Boolean {
        return file != null && file.exists() && file.isDirectory
    }

    /** 判断 path 描述的文件夹是否存在 */
    fun isExistingDirectoryPath(path: String?): Boolean {
        return isExistingDirectory(toFile(path))
    }

    /** 判断文件是否存在 */
    fun isRegularFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    /** 判断 path 描述的文件是否存在 */
    fun isRegularFileAt(path: String?): Boolean {
        return isRegularFile(toFile(path))
    }

    /** 计算文件摘要，返回十六进制字符串 */
    fun fileDigestHex(filePath: String?): String {
        // Any caught failure (missing file, unknown algorithm, read error) is printed, and the
        // builder is returned as it stands. Callers then get an empty string instead of an
        // exception.
        val sb = StringBuilder()
        try {
            val file = File(filePath)
            val md = MessageDigest.getInstance(NativeStringDecryptor.decryptToString(byteArrayOf(109,9,62,),32))
            val inputStream = FileInputStream(file)
            // The file is streamed in 10 KiB chunks, so memory use stays the same whatever the
            // file size.
            val buffer = ByteArray(10240)
            var numRead: Int
            // use closes the stream even when read throws.
            inputStream.use {
                while (inputStream.read(buffer).also { numRead = it } != -1) {
                    md.update(buffer, 0, numRead)
                }
            }
            for (b in md.digest()) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1
                // becomes "ff", and byte 10 gives "a", which is padded to "0a" so every byte takes
                // exactly two characters.
                var h = Integer.toHexString(b.toInt() and 0xFF)
                if (h.length == 1) {
                    h = "0$h"
                }
                sb.append(h)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    // ---------------------- Path ----------------------

    /** 获取外部存储路径 */
    fun getExternalStoragePath(): String {
        var path = ""
        // The directory is read only when the storage state equals the expected string. Otherwise
        // the empty result tells the path builders that storage is unavailable.
        if (Environment.getExternalStorageState() == NativeStringDecryptor.decryptToString(byteArrayOf(), 170)) {
            path = Environment.getExternalStorageDirectory().absolutePath
        }
        return path
    }

    /** 获取应用根目录 */
    fun getAppRootPath(): String {
        val sdCardPath = getExternalStoragePath()
        // An empty storage path returns empty at once, instead of building a path that starts with
        // the separator.
        if (sdCardPath.isEmpty()) {
            return ""
        }

        // The result is the storage path, a separator, a fixed segment, a separator, then a final
        // fixed segment.
        val builder = StringBuilder().append(sdCardPath)
                .append(File.separatorChar)
                .append(decodeString(byteArrayOf(), 79))
                .append(File.separatorChar)
        return builder.append(decodeString(byteArrayOf(), 7)).toString()
    }

    /** 获取 subDir 子目录路径 */
    fun getSubdirPath(subDir: String): String {
        // Unlike the other builders, this one doesn't consult external storage. It joins a fixed
        // prefix, a fixed segment and subDir, each followed by the separator, then ends with a
        // fixed segment.
        val builder = StringBuilder()
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 134))
                .append(File.separatorChar)
                .append(decodeString(byteArrayOf(), 42))
                .append(File.separatorChar)
                .append(subDir)
                .append(File.separatorChar)
        return builder.append(decodeString(byteArrayOf(), 71)).toString()
    }

    /** 获取应用/childName 目录 */
    fun getChildDirPath(childName: String): String {
        // The return inside ifEmpty exits the whole function with an empty string when there is no
        // app root.
        val parentPath = getAppRootPath().ifEmpty { return "" }

        val builder = StringBuilder().append(parentPath)
                .append(File.separatorChar)
                .append(childName)
                .append(File.separatorChar)
        // The result ends with a separator and a fixed segment, unlike getChildPath, which appends
        // subName alone.
        return builder.append(decodeString(byteArrayOf(), 128)).toString()
    }

    /** 获取 parentPath 的子文件 */
    fun getChildPath(subName: String): String {
        val parentPath = getAppRootPath().ifEmpty { return "" }

        return StringBuilder().append(parentPath)
                .append(File.separatorChar)
                .append(subName)
                .toString()
    }

    // endregion ~~ 目录/文件是否存在 ~~

    // region ~~ 计算目录/文件大小 ~~

    // ---------------------- File ----------------------

    /** 返回文件/文件夹大小 */
    fun sizeOf(file: File?): Long {
        if (null == file) {
            return 0
        }

        // A missing path is not a directory, so it goes to fileSize and yields 0.
        return if (file.isDirectory) directorySize(file) else fileSize(file)
    }

    /** 返回 path 描述的文件/文件夹大小 */
    fun sizeOfAt(path: String?): Long {
        val file = toFile(path) ?: return 0

        return sizeOf(file)
    }

    /** 格式化文件大小 */
    fun formatSizeShort(size: Long): String {
            // Thresholds choose unit and precision. Below 1000 the raw count is printed. Below 10
            // and below 100 units, a float goes through one of two formats, and below 1000 units
            // the value is truncated to an int. The pattern then repeats for each power of 1024.
            // For example, 1536 is under 10×1024, so 1.5 is formatted. 500000 falls under
            // 1000×1024 and gives 488, and 1000 bytes already lands in the second branch as about
            // 0.977.
            return when {
                size < 1000 -> String.format(Locale.getDefault(), decodeString(byteArrayOf(), 93), size)
                size < 10 * (1 shl 10) -> String.format(Locale.getDefault(),
                        decodeString(byteArrayOf(), 138),
                        size.toFloat() / (1 shl 10))
                size < 100 * (1 shl 10) -> String.format(Locale.getDefault(),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 38),
                        size.toFloat() / (1 shl 10))
                size < 1000 * (1 shl 10) -> String.format(Locale.getDefault(),
                        decodeString(byteArrayOf(), 205),
                        (size.toFloat() / (1 shl 10)).toInt())
                size < 10 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 34), (size.toFloat() / (1 shl 10)) / (1 shl 10))
                }
                size < 100 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 170), (size.toFloat() / (1 shl 10)) / (1 shl 10))
                }
                size < 1000 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 217),
                            (size.toFloat() / (1 shl 10) / (1 shl 10)).toInt())
                }
                // The L suffix keeps these bounds in Long. 10 * (1 shl 30) computed as Int would
                // overflow.
                size < 10L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 89),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10))
                }
                size < 100L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 225),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10))
                }
                size < 1000L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 81),
                            (size.toFloat() / (1 shl 10) / (1 shl 10) / (1 shl 10)).toInt())
                }
                else -> {
                    // Sizes of 1000×2^30 and above are divided by 1024 four times.
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 146),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10) / (1 shl 10))
                }
            }
        }

        /**
         * Uses the same thresholds and arithmetic as formatSizeShort with its own format strings.
         * Keeping the two consistent needs edits in both.
         */
        fun formatSizeLong(size: Long): String {
            return when {
                size < 1000 -> String.format(Locale.getDefault(), decodeString(byteArrayOf(), 53), size)
                size < 10 * (1 shl 10) -> String.format(Locale.getDefault(),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 157) , size.toFloat() / (1 shl 10))
                size < 100 * (1 shl 10) -> String.format(Locale.getDefault(),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 19),
                        size.toFloat() / (1 shl 10))
                size < 1000 * (1 shl 10) -> String.format(Locale.getDefault(), decodeString(byteArrayOf(), 144),
                        (size.toFloat() / (1 shl 10)).toInt())
                size < 10 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 191), (size.toFloat() / (1 shl 10)) / (1 shl 10))
                }
                size < 100 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 79), (size.toFloat() / (1 shl 10)) / (1 shl 10))
                }
                size < 1000 * (1 shl 20) -> {
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 132),
                            (size.toFloat() / (1 shl 10) / (1 shl 10)).toInt())
                }
                size < 10L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 238),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10))
                }
                size < 100L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 45),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10))
                }
                size < 1000L * (1 shl 30) -> {
                    String.format(Locale.getDefault(), NativeStringDecryptor.decryptToString(byteArrayOf(), 30),
                            (size.toFloat() / (1 shl 10) / (1 shl 10) / (1 shl 10)).toInt())
                }
                else -> {
                    String.format(Locale.getDefault(), decodeString(byteArrayOf(), 229),
                            (size.toFloat() / (1 shl 10)) / (1 shl 10) / (1 shl 10) / (1 shl 10))
                }
            }
        }

        /**
         * The unit boundaries (1000, 1000×2^10, 1000×2^20, 1000×2^30) line up with the truncating
         * branches of the formatters, so a value and its unit come from the same range. For
         * example, 2048 is below 1000×1024 and picks the second unit.
         */
        fun getSizeUnit(size: Long): String {
            return when {
                size < 1000 -> decodeString(byteArrayOf(), 117)
                size < 1000 * (1 shl 10) -> decodeString(byteArrayOf(), 8)
                size < 1000 * (1 shl 20) -> decodeString(byteArrayOf(), 23)
                size < 1000L * (1 shl 30) -> decodeString(byteArrayOf(), 57)
                else -> decodeString(byteArrayOf(), 104)
            }
        }

    // endregion ~~ 计算目录/文件大小 ~~

    // region ~~ 删除文件/文件夹 ~~

    // ---------------------- File ----------------------

    /** 删除文件/文件夹 */
    fun deletePath(path: File?): Boolean {
        if (null == path) {
            return false
        }

        // A directory is deleted with all its contents. Anything else, including a missing path,
        // goes to deleteFile, which reports true when nothing exists.
        return if (path.isDirectory) deleteRecursively(path) else deleteFile(path)
    }

    /** 删除 path 描述的文件夹/文件夹 */
    fun deletePathAt(path: String?): Boolean {
        return deletePath(toFile(path))
    }

    // ---------------------- Directory ----------------------

    /** 删除目录下所有文件/文件夹 */
    fun clearDirectory(dir: File?): Boolean {
        // This empties the directory but keeps it, because clearMatching never deletes dir itself.
        return clearMatching(dir, AcceptAllFilter())
    }

    fun clearDirectoryAt(path: String?): Boolean {
        return clearDirectory(toFile(path))
    }

    /** 删除目录下所有的文件 */
    fun clearFiles(dir: File?): Boolean {
        // Only direct child files are removed. Subdirectories and their contents stay untouched.
        return clearMatching(dir, FileOnlyFilter())
    }

    fun clearFilesAt(path: String?): Boolean {
        return clearFiles(toFile(path))
    }

    /** 删除目录下符合条件的文件/文件夹 */
    fun clearMatching(dir: File?, filter: FileFilter?): Boolean {
        if (null == dir || null == filter) {
            return false
        }

        // A missing directory counts as already cleared.
        if (!dir.exists()) {
            return true
        }

        if (!dir.isDirectory) {
            return false
        }

        val children = dir.listFiles()
        val length = children?.size ?: 0
        // A null listing is treated as empty and reported as success.
        if (0 == length) {
            return true
        }

        // return@forEach skips only the current child, while the plain return false exits
        // clearMatching itself because forEach is inline. The filter checks direct children only,
        // so an accepted subdirectory is removed whole without testing its contents.
        children?.forEach {
            if (!filter.accept(it)) {
                return@forEach
            }
            if (it.isFile) {
                if (!it.delete()) {
                    return false
                }
            } else if (it.isDirectory) {
                if (!deleteRecursively(it)) {
                    return false
                }
            }
        }

        return true
    }

    fun clearMatchingAt(path: String?, filter: FileFilter?): Boolean {
        return clearMatching(toFile(path), filter)
    }

    fun copyFile(inputPath: String, outPutPath: String): Boolean {
        try {

            val file = File(inputPath)
            // Only existing, readable regular files are copied. FileOutputStream creates the
            // output or truncates it if it exists.
            if (!file.exists() || !file.isFile || !file.canRead()) {
                return false
            }

            val inStream = FileInputStream(inputPath)
            val `out` = FileOutputStream(outPutPath)

            // Copies in 1 KiB chunks until read returns -1.
            val buffer = ByteArray(1024)
            var ilen: Int

            while ((inStream.read(buffer).also { ilen = it }) != -1) {
                `out`.write(buffer, 0, ilen)
            }

            inStream.close()
            `out`.flush()
            `out`.close()
            return true
        } catch (ex: Exception) {
            // Any exception, including failure to open the output, is logged with its message and
            // turned into false.
            LogWriter.logVerboseLegacy(NativeStringDecryptor.decryptToString(byteArrayOf(), 228),
                StringBuilder().append(NativeStringDecryptor.decryptToString(byteArrayOf(), 247))
                    .append(ex.message)
                    .toString()
            )

            return false
        }

    }

    // endregion ~~ 删除文件/文件夹 ~~

    class FileOnlyFilter : FileFilter {
        /**
         * clearFiles uses this filter so that only plain files among the children are deleted.
         */
        override fun accept(file: File): Boolean {
            return file.isFile
        }
    }

    class AcceptAllFilter : FileFilter {
        /**
         * clearDirectory uses this filter to accept every child.
         */
        override fun accept(file: File): Boolean {
            return true
        }
    }
}
