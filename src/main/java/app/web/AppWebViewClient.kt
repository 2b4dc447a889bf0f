/*
 * WebView client that records in loadFailed whether the current main-frame load failed. Both error
 * callbacks set the flag to 1, and both URL-loading overrides reset it to 0 before falling back to
 * the default handling.
 */
package app.web

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient : WebViewClient() {
    // 1 after a main-frame load error, reset to 0 when a new URL is loaded.
    var loadFailed = 0
    /**
     * Returns early on a null view or URL and does nothing more once the page finishes.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view == null) {
            return
        }
        if (url == null) {
            return
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // This overload carries no frame information, so any error it receives marks the load as
        // failed.
        loadFailed = 1
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        webResourceRequest: android.webkit.WebResourceRequest?,
    ): Boolean {
        loadFailed = 0
        return super.shouldOverrideUrlLoading(webView, webResourceRequest)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView,
        request: android.webkit.WebResourceRequest,
        error: WebResourceError,
    ) {
        // Subresource errors are ignored. Only a main-frame failure is passed on in the older
        // callback form and flagged.
        if (request.isForMainFrame) {
            super.onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
            loadFailed = 1
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        loadFailed = 0
        // A null view or URL is reported as handled by returning true, so the WebView does not
        // load it.
        if (view == null) {
            return true
        }
        if (url == null) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
