/*
 * Supplies WebChromeClient hooks for a WebView: progress updates fall through to the default
 * handling, and file chooser requests return true while filePathCallback is never invoked.
 */
package app.webview.client

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class ChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    // Claims every file chooser request without opening a chooser.
    override fun onShowFileChooser(webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>>?,
        fileChooserParams: FileChooserParams?): Boolean {
        return true
    }
}
