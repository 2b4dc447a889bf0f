/*
 * Runs an in-app WebView and publishes its page state to observers through LiveData. A screen
 * calls configureSettings and attachWebClients on its WebView before loadUrl. The attached clients
 * then update title, loading, progress and pageLoaded as pages load. Downloads, and links outside
 * two URL prefixes, go to other apps through intents started on a shared application context.
 * setTextZoom and showBannerAd do not depend on that order; the latter places a banner in a given
 * container through the ad controller.
 */
package app.web.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.codec.decode.decodeString
import app.login.config.AppConfig
import ads.core.loader.ControllerFacade
import app.ads.host.forViewGroup
import app.ad.view.model.StatePayload
import app.ui.base3.BaseViewModel
import app.keyboard.AppContextHolder
import ads.nativelayout.holder.NativeAdBannerHolder as ViewProvider
import com.jra.crypto.NativeStringDecryptor

class BrowserViewModel : BaseViewModel() {


    /**
     * Set only when shouldOverrideUrlLoading lets the WebView follow a matching link, so a URL
     * passed to loadUrl does not update it.
     */
    var currentUrl: String? = null
    val title = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()
    /**
     * Becomes true at each page start and false only when a main-frame request fails.
     */
    val pageLoaded = MutableLiveData<Boolean>()

    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = decodeString(byteArrayOf(), 228)
            domStorageEnabled = true
            webView.settings.blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    /**
     * Any zoom other than 1 or 2, including 0 or a negative value, maps to 100 percent.
     */
    fun setTextZoom(webView: WebView, zoom: Int) {
        val zoomPercent = when (zoom) {
            1 -> 120
            2 -> 140
            else -> 100
        }
        webView.settings.textZoom = zoomPercent
    }

    fun attachWebClients(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself; returning false lets
            // it load the URL normally.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                AppConfig.logDebug(
                    decodeString(byteArrayOf(), 142),
                    StringBuilder().append(decodeString(byteArrayOf(), 232)).append(url).toString()
                )
                if (view != null && url != null) {
                    return if (url.startsWith(decodeString(byteArrayOf(), 180)) ||
                        url.startsWith(NativeStringDecryptor.decrypt(byteArrayOf(), 106))
                    ) {
                        currentUrl = url
                        // The base implementation returns false here, so the WebView loads the
                        // matching URL in place.
                        super.shouldOverrideUrlLoading(view, url)
                    } else {
                        // Other schemes are handed to an external app
                        try {
                            val intent = Intent(decodeString(byteArrayOf(), 48), Uri.parse(url))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector leaves the intent to be resolved
                            // only by its action, data and BROWSABLE category.
                            intent.component = null
                            intent.selector = null
                            // Required because the activity is started from the application
                            // context rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            AppContextHolder.context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Returned even when startActivity throws, so the WebView never loads a
                        // non-matching URL itself.
                        true
                    }
                }
                // Reached only when view or url is null.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppConfig.logDebug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 129),
                    decodeString(byteArrayOf(), 12)
                )
                loading.value = true
                // Set at each start so that a failure on an earlier page does not carry over.
                pageLoaded.value = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                AppConfig.logDebug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 4),
                    decodeString(byteArrayOf(), 47)
                )
                loading.value = false
                view?.let {
                    // WebView.title may be null, and that value is posted as is.
                    title.value = it.title
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                AppConfig.logDebug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 22),
                    "${decodeString(byteArrayOf(), 167)}${error?.errorCode} ${error?.description}"
                )
                request?.let {
                    // Failures of subresources such as images or scripts leave pageLoaded
                    // unchanged.
                    if(it.isForMainFrame) pageLoaded.value = false
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Receives the WebView's progress value, which runs from 0 to 100.
                progress.value = newProgress
            }
        }

        // All five download values are passed on, but startDownload uses only url.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    fun loadUrl(webView: WebView, urlToLoad: String) {
        webView.loadUrl(urlToLoad)
    }

    private fun startDownload(
        url: String, userAgent: String, contentDisposition: String, mimeType: String,
        contentLength: Long
    ) {
        // Exceptions such as having no activity to handle the intent are printed and ignored, so a
        // download may do nothing.
        try {
            val i = Intent(NativeStringDecryptor.decrypt(byteArrayOf(), 245), Uri.parse(url)).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            ).addCategory(NativeStringDecryptor.decrypt(byteArrayOf(), 245))
            AppContextHolder.context.startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun showBannerAd(act : FragmentActivity, con: FrameLayout) {
        val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 153)
        val sizeInt = 360
        val pos = 0
        val host = forViewGroup(con)


        // Loads into the container with a width of 360 dp and callback id 0. Every state event
        // goes to onAdEvent, which has an empty body.
        ControllerFacade.holder.getInstance().loadInternal(
            controllerId = tag,
            provider = host,
            activity = act,
            extension = ViewProvider(),
            widthDp = sizeInt,
            callbackId = pos,
            onEvent = { payload ->
                onAdEvent(payload)
            }
        )
    }

    // Ad state changes need no handling here
    private fun onAdEvent(payload: StatePayload<*>) {}

    companion object{
        @JvmField
        val logTag = decodeString(byteArrayOf(), 214)
    }
}
