/*
 * Lets Glide load one entry of a ZIP file, named by a ZipEntryKey, as an InputStream. The factory
 * builds the loader, and buildLoadData pairs an ObjectKey cache key with a fetcher for that key.
 * The fetcher's loadData opens the ZIP, finds the entry and opens its stream. Each failing step is
 * reported through onLoadFailed; on success the stream goes to onDataReady. The ZipFile and the
 * stream are kept in fields so that cleanup, called later by Glide, can close both.
 */
package app.icon.model

import app.codec.decode.decodeString
import app.logging.Logger2 as LogWriter
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.jra.crypto.NativeStringDecryptor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Glide ModelLoader that loads a single entry from a ZIP file as an InputStream.
 *
 * The ZIP is opened on each fetch and closed again in cleanup.
 */
class ZipStreamLoader : ModelLoader<ZipEntryKey, java.io.InputStream> {

    override fun buildLoadData(
        model: ZipEntryKey,
        width: Int,
        height: Int,
        options: com.bumptech.glide.load.Options
    ): ModelLoader.LoadData<java.io.InputStream>? {
        // ObjectKey relies on ZipEntryKey equals and hashCode, so a matching zip path and entry
        // name give the same cache key even if the file on disk has changed.
        return ModelLoader.LoadData(
            ObjectKey(model),
            ZipEntryFetcher(model)
        )
    }

    /**
     * Every key is accepted here; a missing file or entry only shows up as a failure in loadData.
     */
    override fun handles(model: ZipEntryKey): Boolean = true

    // ── DataFetcher ───────────────────────────────────────────────────────────

    class ZipEntryFetcher(private val model: ZipEntryKey) : com.bumptech.glide.load.data.DataFetcher<java.io.InputStream> {

        /**
         * Both fields stay null until loadData opens them, and cleanup closes whichever ones were
         * set.
         */
        private var zipFile: ZipFile? = null
        private var stream: java.io.InputStream? = null

        override fun loadData(priority: Priority, callback: com.bumptech.glide.load.data.DataFetcher.DataCallback<in java.io.InputStream>) {
            val zip = try {
                ZipFile(File(model.zipPath))
            } catch (e: Exception) {
                if (LogWriter.isLoggable(decodeString(byteArrayOf(), 142), android.util.Log.DEBUG)) {
                    LogWriter.logDebugThrowable(
                        decodeString(byteArrayOf(), 7),
                        NativeStringDecryptor.decrypt(byteArrayOf(), 47),
                        e
                    )
                }
                callback.onLoadFailed(e)
                return
            }
            // The ZipFile is stored before the entry lookup so cleanup still closes it if a later
            // step fails.
            zipFile = zip
            val entry: ZipEntry? = try {
                zip.getEntry(model.entryName)
            } catch (e: Exception) {
                if (LogWriter.isLoggable(NativeStringDecryptor.decrypt(byteArrayOf(), 10), android.util.Log.DEBUG)) {
                    LogWriter.logDebugThrowable(
                        NativeStringDecryptor.decrypt(byteArrayOf(), 239),
                        NativeStringDecryptor.decrypt(byteArrayOf(), 44) + model.entryName
                                + NativeStringDecryptor.decrypt(byteArrayOf(), 223),
                        e
                    )
                }
                callback.onLoadFailed(e)
                return
            }
            // getEntry returns null for an unknown name, which is reported as
            // Resources.NotFoundException carrying the built message.
            if (entry == null) {
                val builder = StringBuilder()
                    .append(NativeStringDecryptor.decrypt(byteArrayOf(), 170))
                    .append(model.entryName)
                val error = builder.append(decodeString(byteArrayOf(), 5)).toString()
                if (LogWriter.isLoggable(decodeString(byteArrayOf(), 184), android.util.Log.DEBUG)) {
                    LogWriter.logDebugMessage(decodeString(byteArrayOf(), 199), error)
                }
                callback.onLoadFailed(android.content.res.Resources.NotFoundException(error))
                return
            }
            val input = try {
                zip.getInputStream(entry)
            } catch (e: Exception) {
                if (LogWriter.isLoggable(NativeStringDecryptor.decrypt(byteArrayOf(), 194), android.util.Log.DEBUG)) {
                    LogWriter.logDebugThrowable(
                        decodeString(byteArrayOf(), 177),
                        decodeString(byteArrayOf(), 6) + model.entryName
                                + decodeString(byteArrayOf(), 16),
                        e
                    )
                }
                callback.onLoadFailed(e)
                return
            }
            // The stream is left open for Glide to read, and it is only closed in cleanup.
            stream = input
            callback.onDataReady(input)
        }

        override fun cleanup() {
            // The stream is closed before its ZipFile. Each close has its own try, so a failing
            // first close does not skip the second.
            try { stream?.close() } catch (_: Exception) {}
            try { zipFile?.close() } catch (_: Exception) {}
        }

        /**
         * A load in progress is not interrupted; resources are released only in cleanup.
         */
        override fun cancel() { /* no-op */ }

        override fun getDataSource(): DataSource = DataSource.LOCAL

        override fun getDataClass(): Class<java.io.InputStream> = java.io.InputStream::class.java
    }

    // ── Factory ───────────────────────────────────────────────────────────────

    class ZipStreamLoaderFactory : ModelLoaderFactory<ZipEntryKey, java.io.InputStream> {
        /**
         * The factory argument is unused. Each call returns a new loader, which holds no state.
         */
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<ZipEntryKey, java.io.InputStream> =
            ZipStreamLoader()
        override fun teardown() { /* nothing to release */ }
    }

    companion object {
        @JvmField
        val ID: String = NativeStringDecryptor.decrypt(byteArrayOf(), 125)
    }
}
