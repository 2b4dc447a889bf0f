// Stand-in for the news content SDK's channel decoder (the Pangle DP SDK is not served): a channel parameter is
// Base64 text; decode gives the text it carries, or "" when the parameter is not Base64.
package app.ads.sdk.content.core.decode

import android.util.Base64

object ChannelDecoder {
    fun decode(channel: String): String = try {
        String(Base64.decode(channel, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        ""
    }
}
