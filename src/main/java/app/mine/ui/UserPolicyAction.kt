/*
 * Records a user-policy tracking event, stores the configured user policy address under the "url"
 * key of the shared TimedCache, then navigates to the webview route.
 */
package app.mine.ui

import app.ads.util.TimedCache
import app.config4.AppConfig
import app.navigation2.navigate
import app.pay.tracking.MinePage
import app.pay.tracking.TrackablePage.PageEventTracker
import app.wxlogin.getApp

object UserPolicyAction : () -> Unit {
    override fun invoke(): Unit {
        PageEventTracker.trackPageEvent(
            MinePage,
            "c_param1" to "user_policy"
        )
        // Creates the shared cache lazily so the asserted access below finds an instance.
        if (TimedCache.instance == null) {
            val timedCache: TimedCache = TimedCache()
            TimedCache.instance = timedCache
        }
        TimedCache.instance!!.put(
            "url",
            AppConfig.getInstance()?.getUserPolicyUrl() ?: ""
        )
        getApp().navigate("/webview/path")
    }
}
