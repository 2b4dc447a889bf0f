package app.login.wechat

import android.view.View
import app.ads.util.ClickListenerBase
import app.ads.util.TimedCache
import app.ads.util.navigation.navigate
import app.config.AppConfig
import app.wxlogin.appContext

class PrivacyClickListener : ClickListenerBase() {
    override fun onClick(v: View) {
        if (TimedCache.instance == null) {
            TimedCache.instance = TimedCache()
        }
        TimedCache.instance!!.put(
            "url",
            AppConfig.current()?.privacyUrl ?: ""
        )
        appContext.navigate("")
    }
}
