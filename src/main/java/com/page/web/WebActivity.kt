/*
 * Loads one URL in a WebView on a router-reachable screen. The URL is taken out of the shared
 * TimedCache under the key "url", so each handoff is used only once. Without a URL the activity
 * closes before any WebView setup.
 */
package com.page.web

import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import app.ads.util.TimedCache
import app.ui.base3.BaseActivity
import app.ui.base3.BaseViewModel
import app.ui.binding4.AbstractWebBinding as WebViewLayoutBinding
import app.ads.log.Logger2
import app.web.AppWebChromeClient as PwdWebChromeClient
import app.web.AppWebViewClient as PwdWebViewClient
import app.web.WebViewModel
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R

@Router(path = "/webview/path")
class WebActivity : BaseActivity<WebViewLayoutBinding, BaseViewModel>(R.layout.yps) {

    override fun createViewModel(): BaseViewModel {
        // The cast to WebViewModel in onBindingReady depends on this returning a WebViewModel.
        return ViewModelProvider(this)[WebViewModel::class.java]
    }

    override fun onBindingReady(savedState: Bundle?) {
        // remove both reads and clears the entry. A null cache, a missing entry or a non-String
        // value each give an empty string.
        val url = TimedCache.instance?.remove("url") as? String ?: ""
        Logger2.debug("web - url:$url")

        if (url.isEmpty()) {
            finish()
            return
        }

        with(viewModel as WebViewModel) {
            mBinding.webView.apply {
                // 启用 JS 与 DOM 存储，不使用缓存，不允许混合内容
                settings.blockNetworkImage = false
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // LOAD_NO_CACHE skips the HTTP cache and loads from the network.
                // MIXED_CONTENT_NEVER_ALLOW blocks HTTP subresources on HTTPS pages.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                webViewClient = PwdWebViewClient()
                webChromeClient = PwdWebChromeClient()
            }
            // The clients are set before the URL loads, so they also handle this first navigation.
            mBinding.webView.loadUrl(url)
        }
    }

    override fun isLightStatusBar(): Boolean? = true

}
