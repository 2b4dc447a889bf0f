/*
 * Opens a local file with whichever app handles its type, through the single instance that
 * getDownloader creates lazily on first use.
 */
package app.binding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * PageDownloader
 * - Hands a finished download (its local URI, as DownloadManager reports it) to the app that opens its type.
 */
class PageDownloader private constructor() {

    fun download(context: Context, url: String) {
        if (url.isEmpty()) return
        val uri = Uri.parse(url)
        // The content resolver's type is tried first; when it gives none, the type is guessed from
        // the file extension in the URL (a name ending in .pdf gives application/pdf), and it may
        // still be null.
        val type = context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, type)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // When no app can handle the intent, this call throws; the catch only prints the
            // error, so the caller gets no signal.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val instanceLazy = lazy { PageDownloader() }

        @JvmStatic
        fun getDownloader(): PageDownloader = instanceLazy.value
    }
}
