package app.icon.model

import com.jra.crypto.NativeStringDecryptor

/**
 * Glide model key representing a single entry within a ZIP file.
 */
class ZipEntryKey private constructor(
    val zipPath: String,    // path of the ZIP file
    val entryName: String   // path of the entry inside the ZIP
) {
    override fun equals(other: Any?): Boolean {
        val key = other as? ZipEntryKey ?: return false
        return zipPath == key.zipPath && entryName == key.entryName
    }

    override fun hashCode(): Int = entryName.hashCode() + zipPath.hashCode() * 31

    override fun toString(): String =
        NativeStringDecryptor.decrypt(byteArrayOf(), 206) + zipPath +
                NativeStringDecryptor.decrypt(byteArrayOf(), 241) + entryName

    companion object {
        @JvmStatic
        fun create(zipPath: String, entryName: String): ZipEntryKey = ZipEntryKey(zipPath, entryName)
    }
}
