/*
 * Handles WebView download requests. A request with a non-empty URL and a positive content length
 * is logged and its URL is handed to a PageDataProvider resolved through the router. Each rejected
 * case, including a missing provider, is only logged as an error.
 */
package app.binding.webview

import android.webkit.DownloadListener
import app.codec.decode.decodeString
import app.logging.Logger2
import app.router.Router2
import com.jra.crypto.NativeStringDecryptor

class DownloadHandler : DownloadListener {

    // Resolved through the router on first use; null when the route yields no PageDataProvider
    private val navigatorLazy: Lazy<PageDataProvider?> = lazy {
        Router2.getInstance()
                .build(NativeStringDecryptor.decrypt(byteArrayOf(), 217))
                .navigation() as? PageDataProvider
    }

    /**
     * The lazy result is computed once and cached even when it is null, so the route is built at
     * most once.
     */
    private val navigator: PageDataProvider?
        get() = navigatorLazy.value

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?, contentLength: Long
    ) {
        if (url.isNullOrEmpty()) {
            Logger2.logError(decodeString(byteArrayOf(), 171))
            return
        }
        // A length of zero, or a negative one such as -1, is rejected.
        if (contentLength <= 0) {
            Logger2.logError(NativeStringDecryptor.decrypt(byteArrayOf(), 110))
            return
        }
        if (navigator != null) {
            // The notice ends with the URL followed by a closing bracket.
            Logger2.logNotice(NativeStringDecryptor.decrypt(byteArrayOf(), 203) + url + "]")
            navigator?.trackPage(url)
        } else {
            // Reached when the route yields nothing that is a PageDataProvider. The download is
            // then dropped.
            Logger2.logError(NativeStringDecryptor.decrypt(byteArrayOf(), 169))
        }
    }
}
