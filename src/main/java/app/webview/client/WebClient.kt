/*
 * Tracks page load errors in loadErrorFlag and decides which navigations stay inside the WebView.
 * Either onReceivedError overload sets the flag to 1; the newer one does so only for main-frame
 * failures. The request-based navigation check resets the flag to 0 before deferring to the
 * URL-string check, which keeps only URLs with one of two decrypted prefixes.
 */
package app.webview.client

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jra.crypto.NativeStringDecryptor

internal class WebClient: WebViewClient() {
    /**
     * 0 means no error has been reported since the last reset, and 1 means a load error was
     * reported.
     */
    var loadErrorFlag: Int = 0

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Nothing is read when either argument is null.
        if (view == null || url == null) return

        val errorFlag = loadErrorFlag
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        loadErrorFlag = 1
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        loadErrorFlag = 0
        // The default request-based implementation forwards the request's URL to the String
        // overload below, so the prefix check applies on newer API levels as well.
        return super.shouldOverrideUrlLoading(view, request)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, e: WebResourceError) {
        // Errors for images, scripts and other subresources are ignored and leave the flag
        // unchanged.
        if (request.isForMainFrame) {
            super.onReceivedError(view, e.errorCode, e.description.toString(), request.url.toString())
            loadErrorFlag = 1
        }
    }

    // Lets the WebView load only URLs starting with one of two prefixes.
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null URL returns false, so the WebView loads it itself.
        if (url == null) return false
        // A URL matching neither prefix yields true, so the WebView does not load it; a match on
        // either yields false.
        return !url.startsWith(NativeStringDecryptor.decryptToString(byteArrayOf(), 85)) &&
                !url.startsWith(NativeStringDecryptor.decryptToString(byteArrayOf(), 67))
    }
}
