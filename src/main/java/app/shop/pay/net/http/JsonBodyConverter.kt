/*
 * Lets a subclass turn itself into a JSON OkHttp request body, giving null on any failure.
 */
package app.shop.pay.net.http

import app.ads.log.Logger2
import com.google.gson.GsonBuilder
import okhttp3.RequestBody.Companion.toRequestBody

open class JsonBodyConverter {
    fun toRequestBody() = kotlin.runCatching {
        val requestJson: String = try {
            // Gson reads the runtime class of this object, so the subclass's fields become the
            // JSON keys.
            GsonBuilder().create().toJson(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return@runCatching null

        Logger2.debug("requestJson = [$requestJson]")
        requestJson.toRequestBody(JsonMediaTypes.JSON)
    }.getOrNull()
}
