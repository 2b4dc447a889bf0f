package app.binding.webview

import android.webkit.WebView

/** Told by BaseWebViewClient when a page has finished loading (the web page's helper is one). */
interface PageListener {
    fun onPageFinished(view: WebView, url: String)
}
