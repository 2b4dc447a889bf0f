/*
 * Decides whether to start an ad load. VIP sessions skip loading and get the optional onVip
 * callback. Other sessions wrap the activity in ActivityHost and pass the configured ad type,
 * endpoint and listener to the loader from AdConfig.
 */
package app.ads.base.manager

import android.app.Activity
import app.ads.activity.ActivityHost
import app.ads.activity.AdConfig
import app.ads.activity.AdListener
import app.ads.log.Logger2
import app.ads.vip.SessionStore

object AdManager {
    /**
     * 加载广告
     */
    fun loadAd(activity: Activity, showListener: AdListener, onVip: (() -> Unit)?): Unit {
        Logger2.debug("will load")

        if (SessionStore.isVip()) {
            Logger2.debug("AdManger --> is vip, return ")
            onVip?.invoke()
            return
        }

        Logger2.debug("AdManger --> not vip, real load ad ")
        val host = ActivityHost(activity)
        // If getConfig() returns null, the safe call skips the load and showListener is never
        // called.
        AdConfig.getConfig()?.load(
            type = AdConfig.adType,
            endpoint = AdConfig.endpoint,
            host = host, view = null,
            listener = showListener
        )
    }
}
