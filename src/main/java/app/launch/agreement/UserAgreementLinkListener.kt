/*
 * Opens the user agreement page. It tracks the click, stores the configured agreement URL under
 * "url" in the shared TimedCache, then navigates to the webview route.
 */
package app.launch.agreement

import android.view.View
import app.config4.AppConfig as ConfigManager
import app.wxlogin.getApp as getApp2
import app.ads.util.ClickListenerBase
import app.ads.util.TimedCache
import app.navigation2.navigate
import app.binding.layout.EventReporter

class UserAgreementLinkListener : ClickListenerBase() {
    override fun onClick(v: View) {
        EventReporter.instance.trackEvent("app_user_agreement_click")
        if (TimedCache.instance == null) {
            TimedCache.instance = TimedCache()
        }
        val cache = TimedCache.instance!!
        // An empty URL is stored when no config is loaded.
        cache.put("url", ConfigManager.getConfig()?.getUserAgreementUrl() ?: "")
        navigate(getApp2(), "/webview/path")
    }
}
