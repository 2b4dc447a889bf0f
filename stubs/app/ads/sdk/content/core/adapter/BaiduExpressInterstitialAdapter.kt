// Stand-in for the news content SDK's config reader (the Pangle DP SDK is not served): turns a decoded channel
// parameter (JSON) into the SDK's custom configuration, which the holder then keeps; null when it is not one.
package app.ads.sdk.content.core.adapter

import app.ads.sdk.content.core.holder.ClientConfigHolder
import app.ads.sdk.content.core.model.CustomConfig
import com.google.gson.Gson

object BaiduExpressInterstitialAdapter {
    fun convert(json: String): CustomConfig? {
        val config = try {
            Gson().fromJson(json, CustomConfig::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return null
        ClientConfigHolder.clientLazy = config
        return config
    }
}
