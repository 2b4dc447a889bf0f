package app.ads.activity

import android.view.View

/**
 * The ad module's loader, looked up as a service by [AdConfig]: started once, then asked to load and show
 * an ad of a type for an endpoint in a host, reporting to an [AdListener].
 */
interface AdLoader {
    val videoType: String

    fun load()

    fun start()

    fun label(): String

    fun load(type: String, endpoint: String, host: ActivityProvider, view: View?, listener: AdListener)
}
