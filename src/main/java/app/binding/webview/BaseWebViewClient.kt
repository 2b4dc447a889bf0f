/*
 * Keeps one error flag for a WebView's loads and reports it when a page finishes. Either
 * onReceivedError overload raises the flag, but the request-based one does so only for main-frame
 * requests. Both shouldOverrideUrlLoading overloads clear it. onPageFinished passes the flag to
 * onPageSettled and then notifies the listener.
 */
package app.binding.webview

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

// Tracks whether the current load failed and reports finished pages to the listener
abstract class BaseWebViewClient(
    private var listener: PageListener?
) : WebViewClient() {

    //is error occurred
    private var errorFlag = 0

    fun setListener(listener: PageListener?) {
        this.listener = listener
    }

    fun getListener(): PageListener? {
        return listener
    }

    /**
     * Hook run on each finished page that has a non-null view and URL, before the listener is
     * told. hasError is true when an error was recorded since the flag was last cleared. It does
     * nothing by default.
     */
    open fun onPageSettled(view: WebView, url: String?, hasError: Boolean) {}

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null view or URL skips both onPageSettled and the listener.
        view ?: return
        url ?: return
        onPageSettled(view, url, isError())
        listener?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        setError(true)
    }

    fun setError(error: Boolean) {
        errorFlag = if (error) 1 else 0
    }

    fun isError(): Boolean {
        return errorFlag != 0
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Errors from subresources leave the flag unchanged. The super call runs WebViewClient's
        // four-argument version, not this class's override, so the flag has to be set here as
        // well.
        if (request.isForMainFrame) {
            super.onReceivedError(
                    view,
                    error.errorCode,
                    error.description.toString(),
                    request.url.toString()
            )
            setError(true)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The flag is cleared before the null checks, so a navigation cancelled for a null view or
        // URL still resets it.
        setError(false)
        // Returning true cancels the navigation when the view or URL is missing.
        view ?: return true
        url ?: return true
        return super.shouldOverrideUrlLoading(view, url)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Clears the flag in the same way for the request-based callback, with no null checks.
        setError(false)
        return super.shouldOverrideUrlLoading(view, request)
    }
}
