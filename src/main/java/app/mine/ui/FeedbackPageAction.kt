/*
 * Records a customer-service tracking event for the mine page, stores a fixed feedback page
 * address under the "url" key of the shared TimedCache, then navigates to the webview route.
 */
package app.mine.ui

import app.ads.util.TimedCache
import app.navigation2.navigate
import app.pay.tracking.MinePage
import app.pay.tracking.TrackablePage.PageEventTracker
import app.wxlogin.getApp

object FeedbackPageAction : () -> Unit {
    override fun invoke(): Unit {
        PageEventTracker.trackPageEvent(
            MinePage,
            "c_param1" to "customer_service"
        )
        // Creates the shared cache lazily so an instance exists before the asserted put below.
        if (TimedCache.instance == null) {
            val timedCache: TimedCache = TimedCache()
            TimedCache.instance = timedCache
        }
        TimedCache.instance!!.put(
            "url",
            "https://h.vendor.example/feedback/questionFeedback.html?imgOff=1&value=YXBwaWQ9Mzk3MDImcGlkPTM5NzAyMDA2Jmxzbj0yNDcwNzk3NjQ="
        )
        getApp().navigate("/webview/path")
    }
}
