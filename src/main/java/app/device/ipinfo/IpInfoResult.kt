package app.device.ipinfo

import app.db.events.JsonUtils
import com.google.gson.JsonElement
import okhttp3.Response

/**
 * The server's answer to an upload ({code, msg/message, data}, read by RPCDeserializer); [attempts] counts the
 * tries that it took.
 */
class IpInfoResult {
    var code: Int = -1
    var message: String = ""
    var data: JsonElement? = null
    var attempts: Int = 0

    companion object {
        /** Reads the body of [response]; a failed HTTP status is an error. */
        @JvmStatic
        fun parse(response: Response): IpInfoResult {
            val body = response.body?.string()
            if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code)
            val result = JsonUtils.gson.fromJson(body, IpInfoResult::class.java) ?: IpInfoResult()
            result.attempts = 1
            return result
        }
    }
}
