package app.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class AppWebChromeClient : WebChromeClient() {
    override fun onProgressChanged(wv: WebView, progress: Int) {
        super.onProgressChanged(wv, progress)
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // File choosing is not offered; the request is reported as handled.
        return true
    }

}
