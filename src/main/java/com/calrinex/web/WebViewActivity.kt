/*
 * Opens a page only when the launch is matched by an entry in a shared cache. initData reads the
 * entry stored under a key, removes it, and finishes the activity unless the entry is a
 * PlaceholderKey. In that case it configures the WebView (JavaScript and DOM storage on, no HTTP
 * cache, no mixed content), installs the app's clients, and loads loadUrl. Every access to the
 * cache's items goes through its read-write lock.
 */
package com.calrinex.web

import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import app.codec.decode.decodeString
import app.ui.base4.BaseBindingActivity
import app.util.strings.SharedWorkerCache
import app.web.AppWebChromeClient
import app.web.AppWebViewClient
import app.web.PlaceholderKey
import app.web.WebViewModel
import app.ui.binding4.AbstractWebBinding
import com.sirenroomps.player.R

class WebViewActivity : BaseBindingActivity<AbstractWebBinding, WebViewModel>() {

    @JvmField
    var loadUrl: String? = ""

    override fun initViews() {
    }

    override fun initListeners() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Created lazily, so the reads below never see a null instance.
        if (SharedWorkerCache.instance == null) {
            SharedWorkerCache.instance = SharedWorkerCache()
        }
        val pageKey = decodeString(byteArrayOf(), 136)
        if (SharedWorkerCache.instance == null) {
            SharedWorkerCache.instance = SharedWorkerCache()
        }
        val cache = SharedWorkerCache.instance!!
        // the entry is taken out of the cache once it has been read
        cache.lock.readLock().lock()
        val realKey: Any? = try {
            cache.items[pageKey]
        } finally {
            cache.lock.readLock().unlock()
        }
        if (realKey != null) {
            cache.lock.writeLock().lock()
            try {
                cache.items.remove(pageKey)
            } finally {
                cache.lock.writeLock().unlock()
            }
        }
        // A missing entry (null fails the is check) or one of another type closes the activity
        // without touching the WebView.
        if (realKey !is PlaceholderKey) {
            finish()
        } else {
            loadUrl = null
            // creates the view model if it has not been created yet
            viewModel
            val webView = binding.webView
            val settings = webView.settings
            // Allows images to be fetched from the network.
            webView.settings.blockNetworkImage = false
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Blocks http subresources on https pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webView.webViewClient = AppWebViewClient()
            webView.webChromeClient = AppWebChromeClient()
            binding.webView.loadUrl(loadUrl.orEmpty())
        }
    }

    override fun getLayoutId() = R.layout.ueo

    override fun createViewModel(): WebViewModel {
        // ViewModelProvider returns the same WebViewModel for this activity across configuration
        // changes. The factory builds it only the first time.
        return ViewModelProvider(this, WebViewModel.ViewModelFactory()).get(WebViewModel::class.java)
    }
}
