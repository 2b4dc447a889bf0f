package app.ads.bidding.context

import android.app.Activity
import android.content.Context
import app.utils.AppContextHolder

/**
 * Stands in for an Activity when an ad SDK wants one and none is in front: an Activity that
 * is never started, whose context is the application's (wrapped in [AppContext]).
 */
class ProxyActivity private constructor(base: Context) : Activity() {

    init {
        attachBaseContext(AppContext(base))
    }

    companion object {
        @JvmStatic
        val proxyActivityLazy: ProxyActivity by lazy { ProxyActivity(AppContextHolder.getApplication()) }

        @JvmStatic
        fun getProxyActivity(): ProxyActivity = proxyActivityLazy
    }
}
