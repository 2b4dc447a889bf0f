/*
 * Opens the privacy policy page. The click puts the privacy address into the shared cache under
 * url, using an empty string when no config is loaded, then navigates to the webview route.
 */
package app.login.wechat

import android.view.View
import app.ads.util.ClickListenerBase
import app.ads.util.TimedCache
import app.navigation2.navigate
import app.config4.AppConfig
import app.wxlogin.getApp

class PrivacyClickListener : ClickListenerBase() {
    override fun onClick(v: View) {
        if (TimedCache.instance == null) {
            TimedCache.instance = TimedCache()
        }
        TimedCache.instance!!.put(
            "url",
            AppConfig.getConfig()?.getPrivacyUrl() ?: ""
        )
        getApp().navigate("/webview/path")
    }
}
