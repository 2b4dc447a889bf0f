/*
 * Supplies the news feed widget fragment and prepares the SDK before it. fetchNewsId returns at
 * once if SdkBootstrap reports the SDK as initialized; otherwise it loads an id keyed by the
 * current item's nonce, keeps it in cachedId and starts SdkBootstrap.initSdk with that id, or with
 * null when there is no nonce. createFragment then builds a one-tab or multi-tab widget from fresh
 * params. Every widget made by one provider reports to the same NewsEventListener, which only
 * writes debug log lines.
 */
package app.news.widget

import androidx.fragment.app.Fragment
import ads.core.common.TextLogger
import app.keyboard.AppContextHolder
import ads.core.fragment.FontScaleSettings
import app.login.config.AppConfig
import app.module.lifecycle.SdkBootstrap
import app.service.loader.LoaderService
import app.ui.base3.BaseViewModel
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPNewsListener
import com.jra.crypto.BbPzER

class NewsFragmentProvider : BaseViewModel() {

    companion object {
        @JvmField
        val TAG = BbPzER.Ooooo00(byteArrayOf(), 71)
    }

    private val repository: LoaderService by lazy { LoaderService() }
    var cachedId: String? = null
        private set

    /**
     * One listener instance is attached to every params object this provider builds, so all its
     * widgets share it.
     */
    private val listener = NewsEventListener()

    private fun buildParams(): DPWidgetNewsParams {
        return DPWidgetNewsParams.obtain().apply {
            allowDetailShowLock(true)
            listener(listener)
        }
    }

    fun fetchNewsId() {
        // A null init state counts as not initialized, so the load below still runs; it is skipped
        // only once the state is true.
        val initState = SdkBootstrap.initState.value ?: false
        if (initState) return

        launchTask {
            val currentItem = FontScaleSettings.getInstance().currentItem
            val nonce = currentItem?.nonce
            // Stays null when there is no nonce to load an id for
            var loadedId: String? = null
            // With no nonce, loadedId stays null and cachedId keeps whatever value it held before.
            if (nonce.isNullOrEmpty()) {
                AppConfig.logDebug(
                    BbPzER.Ooooo00(byteArrayOf(), 215),
                    BbPzER.Ooooo00(byteArrayOf(), 9)
                )
            } else {
                loadedId = repository.loadCachedId(nonce)
                cachedId = loadedId
            }
            // Runs on both branches, so the SDK init is attempted even without a loaded id.
            SdkBootstrap.initSdk(AppContextHolder.getContext(), loadedId)
        }
    }

    fun createFragment(tabMode: Int): Fragment {
        val params = buildParams()
        // Only tabMode 1 gives the single-tab widget; 0, 2 or any other value gives the tabbed
        // one.
        val widget = if (tabMode == 1) {
            DPSdk.factory().createNewsOneTab(params)
        } else {
            DPSdk.factory().createNewsTabs(params)
        }
        return widget.getFragment()
    }

    /**
     * Each callback calls the SDK's default handling first and then logs a fixed debug message;
     * the event map is never read.
     */
    class NewsEventListener : IDPNewsListener() {
        override fun onDPNewsDetailEnter(event: Map<String, Any>?) {
            super.onDPNewsDetailEnter(event)
            AppConfig.logDebug(
                BbPzER.Ooooo00(byteArrayOf(), 7),
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 123)
            )
        }

        override fun onDPNewsDetailExit(event: Map<String, Any>?) {
            super.onDPNewsDetailExit(event)
            AppConfig.logDebug(
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 32),
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 177)
            )
        }

        override fun onDPNewsItemClick(event: Map<String, Any>?) {
            super.onDPNewsItemClick(event)
            AppConfig.logDebug(
                BbPzER.Ooooo00(byteArrayOf(), 103),
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 158)
            )
        }

        override fun onDPRefreshFinish() {
            super.onDPRefreshFinish()
            AppConfig.logDebug(
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 163),
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 86)
            )
        }

        override fun onDPVideoPlay(event: Map<String, Any>?) {
            super.onDPVideoPlay(event)
            AppConfig.logDebug(
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 74),
                oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 193)
            )
        }
    }
}
