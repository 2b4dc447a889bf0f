/*
 * Hosts a single in-app web page, with a title bar, back and close buttons, a progress bar, an
 * error overlay and a banner ad. Callers launch it through start, which packs title, URL and mode
 * into the intent and stores an optional callback in shared static state. initData reads the
 * extras back, configures the BrowserViewModel and loads the page, and initListeners binds the
 * view model's live data to the views. On destroy, the WebView is torn down and the stored
 * callback fires once.
 */
package com.obvara

import ads.core.fragment.FontScaleSettings
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.fontscale.FontScaleManager
import androidx.lifecycle.ViewModelProvider
import app.codec.decode.decodeString
import app.keyboard.WindowStyler
import app.login.config.AppConfig
import app.network.response.ResultCallback
import app.ui.base4.BaseBindingActivity
import app.ui.databinding.ConfigLookup
import app.web.browser.BrowserViewModel
import app.widget.pin.WidgetUpdater
import com.player.widget.HomeWidgetProvider
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class WebViewActivity : BaseBindingActivity<ConfigLookup, BrowserViewModel>() {

    private var title: String = ""
    private var url: String = ""
    /**
     * Holds one of the companion's MODE_ constants; it falls back to MODE_NONE when the intent has
     * no mode extra.
     */
    private var mode: Int = 0

    override fun getLayoutId(): Int = R.layout.hkx

    override fun initViews() {
        WindowStyler.makeImmersive(window)
        // Draw behind the status bar and use dark status bar icons
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.errorInclude.errorRoot.visibility = View.GONE
        binding.backButton.setOnClickListener { goBackOrFinish() }
        binding.closeButton.setOnClickListener { finish() }
        // Tapping the error overlay retries whatever page the view model last tracked, or the
        // launch URL if it has none.
        binding.errorInclude.errorRoot.setOnClickListener { viewModel.loadUrl(binding.webView, viewModel.currentUrl ?: url) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // These extra keys are built with the same calls that start uses to write them, so each
        // pair must stay identical or the value reads back empty.
        title = intent?.getStringExtra(decodeString(byteArrayOf(), 246)) ?: ""
        url = intent?.getStringExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 166)) ?: ""
        mode = intent?.getIntExtra(decodeString(byteArrayOf(), 200), MODE_NONE) ?: MODE_NONE
        AppConfig.logInfo(
            decodeString(byteArrayOf(), 209),
            decodeString(byteArrayOf(), 229) + title + decodeString(byteArrayOf(), 235) + url +
                NativeStringDecryptor.decrypt(byteArrayOf(), 19) + mode
        )
        // A missing URL extra arrives here as "", so the activity closes before any WebView setup
        // or ad load runs.
        if (url.isEmpty()) {
            AppConfig.logError(NativeStringDecryptor.decrypt(byteArrayOf(), 111), decodeString(byteArrayOf(), 223))
            finish()
            return
        }
        binding.titleView.text = title
        // Only external launches refresh the home widget, resetting its state to "" first.
        if (mode == MODE_EXTERNAL) {
            HomeWidgetProvider.updateState("")
            WidgetUpdater.updateWidgets()
        }
        // Settings and web clients are attached before loadUrl so that the first request already
        // uses them.
        viewModel.configureSettings(binding.webView)
        viewModel.attachWebClients(binding.webView)
        viewModel.loadUrl(binding.webView, url)
        viewModel.showBannerAd(this, binding.adContainer)
    }

    override fun initListeners() {
        // The emitted value is ignored; the zoom is always re-read from the FontScaleManager's
        // current level.
        FontScaleSettings.getInstance().resultLiveData.observe(this) { _ ->
            viewModel.setTextZoom(binding.webView, FontScaleManager.getInstance().fontLevel)
        }
        viewModel.title.observe(this) { value -> value?.let { binding.titleView.text = it } }
        viewModel.loading.observe(this) { loading -> binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE }
        viewModel.progress.observe(this) { value -> binding.progressBar.progress = value }
        // A false value means the page failed, so the retry overlay is shown over the WebView.
        viewModel.pageLoaded.observe(this) { loaded ->
            binding.errorInclude.errorRoot.visibility = if (loaded) View.GONE else View.VISIBLE
        }
    }

    override fun createViewModel(): BrowserViewModel {
        return ViewModelProvider(this).get(BrowserViewModel::class.java)
    }

    private fun goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        goBackOrFinish()
    }

    override fun onDestroy() {
        (binding.webView.parent as? ViewGroup)?.removeView(binding.webView)
        binding.webView.destroy()
        super.onDestroy()
        // The callback always receives true, and is then cleared so that it fires at most once.
        finishCallback?.accept(true)
        finishCallback = null
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView suspend and restart its page activity with
        // the screen.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    companion object {
        const val MODE_NONE = 0
        const val MODE_PAGE = 1
        const val MODE_EXTERNAL = 2

        @JvmField
        val EXTRA_TITLE: String = NativeStringDecryptor.decrypt(byteArrayOf(), 65)

        @JvmField
        val EXTRA_URL: String = decodeString(byteArrayOf(), 106)

        @JvmField
        val EXTRA_MODE: String = decodeString(byteArrayOf(), 70)

        @JvmField
        val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 90)

        /**
         * Static and shared, so a second call to start replaces a callback that has not fired yet.
         */
        private var finishCallback: ResultCallback<Boolean>? = null

        fun start(context: Context, title: String, url: String, mode: Int, callback: ResultCallback<Boolean>? = null) {
            Intent(context, WebViewActivity::class.java).apply {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context, such as an application or service.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(decodeString(byteArrayOf(), 246), title)
                putExtra(NativeStringDecryptor.decrypt(byteArrayOf(), 166), url)
                putExtra(decodeString(byteArrayOf(), 200), mode)

                finishCallback = callback
                context.startActivity(this)
            }
        }
    }
}
