/*
 * Holds the state and configuration for a WebView screen. setupWebView turns on JavaScript and DOM
 * storage, picks one of two page clients, and installs a chrome client that reports progress
 * through LiveData and injects a script when a page finishes. Page clients post the load outcome
 * to loadingState, while currentUrl, set by setUrl, is what reloadPage loads. File uploads run in
 * two steps: onShowFileChooser stores the WebView's callback and starts a chooser with
 * requestCode. The host must then forward the activity result to onFileChooserResult, which
 * answers and clears that callback.
 */
package app.binding.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.UrlOpener
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.lifecycle.rx.Resource
import app.logging.Logger2
import app.nav.fragment.findActivity
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

class WebViewModel : ViewModel() {

    /**
     * Starts as Success(true); LoadStateClient posts Success or a decoded failure message after
     * each page settles.
     */
    val loadingState = MutableLiveData<Resource<Boolean>>(
        Resource.Success(true)
    )
    /**
     * Failure until the first progress callback, then Loading with the percentage and Success at
     * 100; postValue lets WebView callbacks update these fields from any thread.
     */
    val progressState = MutableLiveData<Resource<Int>>(
        Resource.Failure(NativeStringDecryptor.decryptToString(byteArrayOf(), 36))
    )
    val currentUrl = MutableLiveData<Resource<String>>(
        Resource.Failure(decodeString(byteArrayOf(), 192))
    )

    /**
     * Compared with the lowercased URL scheme in LoadStateClient, so entries must be lowercase to
     * match.
     */
    val allowedSchemes = mutableListOf<String>()
    /**
     * Pending upload callback from the page, held only between onShowFileChooser and
     * onFileChooserResult.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private val requestCode = 0x9001

    fun setupWebView(
        webViewReference: WebView,
        url: String,
        pageListener: PageListener?,
        useUrlFilter: Boolean
    ) {
        val settings = webViewReference.settings
        webViewReference.settings.blockNetworkImage = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // With useUrlFilter, every navigation is checked through UrlOpener; otherwise only the URL
        // scheme is checked against allowedSchemes.
        webViewReference.webViewClient = if (useUrlFilter) {
            FilteredWebClient(pageListener)
        } else {
            LoadStateClient(pageListener)
        }

        webViewReference.setDownloadListener(DownloadHandler())
        webViewReference.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView,
                    newProgress: Int
                ) {
                    if (newProgress == 100) {
                        progressState.postValue(Resource.Success(newProgress))
                        // Passes the url given to setupWebView as the script, so injectScript runs
                        // it, prefixed when needed, each time progress reaches 100.
                        evaluateScript(this@WebViewModel, url, webViewReference)
                    } else {
                        progressState.postValue(Resource.Loading(newProgress))
                    }
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The callback is stored before the chooser opens so onFileChooserResult can
                    // answer it; returning true tells the WebView the app will supply the value.
                    setFileCallback(this@WebViewModel, filePathCallback)
                    val activity =
                        findActivity(webView.context)
                    openFileChooser(activity!!)
                    return true
                }
            }
    }

    fun onFileChooserResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Delivers the picked Uri as a one-element array, or null when the result Intent
                // or its data is missing; the callback is then cleared so it is answered once.
                if (requestCode == this.requestCode) {
                    fileCallback?.onReceiveValue(
                        (if (data != null && resultCode == Activity.RESULT_OK) data.data else null)?.let { arrayOf(it) }
                    )
                    fileCallback = null
                }
            }

            // A cancel answers any pending callback with null, whatever the request code.
            Activity.RESULT_CANCELED -> {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
        }
    }

    // Runs the script in the page, adding the decoded prefix when it is missing
    private fun injectScript(script: String?, webViewRef: WebView) {
        script?.takeIf { it.isNotEmpty() }?.let {
            val cmd =
                if (it.startsWith(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 150)
                    )
                ) {
                    it
                } else StringBuilder().append(decodeString(byteArrayOf(), 126)).append(it).toString()
            webViewRef.evaluateJavascript(
                cmd
            ) { r -> logJsResult(this@WebViewModel, r) }
        }
    }

    fun openFileChooser(activity: Activity): Boolean {
        val intent = Intent(decodeString(byteArrayOf(), 89)).apply {
            addCategory(NativeStringDecryptor.decryptToString(byteArrayOf(), 7))
            type = decodeString(byteArrayOf(), 170)
        }
        return try {
            activity.startActivityForResult(
                Intent.createChooser(
                    intent,
                    decodeString(byteArrayOf(), 246)
                ),
                requestCode
            )
            true
        } catch (ex: Exception) {
            Toast.makeText(
                AppContextHolder.application,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 255),
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    fun reloadPage(webViewReference: WebView) {
        // On API 26 and above, the client's error flag is cleared first so the reload starts
        // without the previous error state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (webViewReference.webViewClient as? BaseWebViewClient)?.setError(false)
        }
        // Nothing loads while currentUrl has no data.
        currentUrl.value?.data?.let { webViewReference.loadUrl(it) }
    }

    fun setUrl(url: String) {
        currentUrl.postValue(Resource.Success(url))
    }

    fun goBack(webView: WebView?): Boolean =
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }

    inner class LoadStateClient(pageListener: PageListener?) :
        BaseWebViewClient(pageListener) {

        override fun onPageSettled(
            webView: WebView,
            url: String?,
            hasError: Boolean
        ) {
            super.onPageSettled(webView, url, hasError)
            // A page that settles with hasError is posted as Failure with a decoded message and
            // true.
            if (!hasError) {
                loadingState.postValue(Resource.Success(true))
            } else {
                loadingState.postValue(
                    Resource.Failure(
                        decodeString(byteArrayOf(), 195),
                        true
                    )
                )
            }
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            targetUrl: String?
        ): Boolean {
            // A missing view or URL returns true, blocking the load; a URL without a scheme
            // returns false, so the WebView loads it.
            webView ?: return true
            targetUrl ?: return true
            val targetUri = Uri.parse(targetUrl)
            val scheme = targetUri.scheme?.lowercase(Locale.getDefault()) ?: return false
            // Returns true, stopping the WebView, when the scheme is not listed. For example, with
            // allowedSchemes holding https, a https link returns false and loads, while a mailto
            // link returns true.
            val isSupportedScheme =
                !allowedSchemes.contains(scheme)
            return isSupportedScheme
        }
    }

    inner class FilteredWebClient(pageListener: PageListener?) :
        BaseWebViewClient(pageListener) {

        private val urlCheck =
            UrlCheck()
        private val urlFilter = UrlOpener(urlCheck)

        /**
         * Collects the verdict UrlOpener produces: accept stores whether the given Uri is a web
         * URI.
         */
        inner class UrlCheck :
            Consumer<Uri> {

            var allowed = false

            override fun accept(t: Uri) {
                allowed = urlFilter.isWebUri(t)
            }

            fun reset() {
                allowed = false
            }
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            targetUrl: String?
        ): Boolean {
            webView ?: return true
            targetUrl ?: return true
            // Reset before each check so a previous URL's verdict cannot carry over to this one.
            urlCheck.reset()
            // Blocks the load unless handleUrl returns true and accept marked a web URI during
            // this call; only then does the base client decide.
            if (!urlFilter.handleUrl(targetUrl) ||
                !urlCheck.allowed
            ) {
                return true
            }
            return super.shouldOverrideUrlLoading(
                webView,
                targetUrl
            )
        }
    }

    companion object {
        /**
         * These static helpers let the anonymous chrome client and the JavaScript callback reach
         * private members of the model they are given.
         */
        fun setFileCallback(model: WebViewModel, callback: ValueCallback<Array<Uri>>?) {
            model.fileCallback = callback
        }

        fun evaluateScript(model: WebViewModel, script: String?, webViewRef: WebView) {
            model.injectScript(script, webViewRef)
        }

        /**
         * Logs a decoded label followed by currentUrl; the JavaScript result itself is not
         * written.
         */
        private fun logJsResult(model: WebViewModel, result: String?) {
            Logger2.logTrace(
                decodeString(
                    byteArrayOf(),
                    134
                ) + model.currentUrl
            )
        }
    }
}
