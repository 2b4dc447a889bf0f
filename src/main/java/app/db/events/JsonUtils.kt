/*
 * Wraps a shared Gson so that parsing and serializing never throw. Any failure is logged as a
 * warning through the SDK container's logger with the offending input, and the caller gets an
 * empty JsonObject or an empty string instead.
 */
package app.db.events

import app.codec.decode.decodeString
import app.analytics.sink.AppManager as SdkContainer
import app.device.ipinfo.IpInfoResult
import app.utils.GsonHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.bind.DataBinSerializer
import com.google.gson.bind.RPCDeserializer
import com.jra.crypto.NativeStringDecryptor

object JsonUtils {

    /**
     * Built lazily from the app-wide Gson, with custom adapters registered for CacheRecord and
     * IpInfoResult so that those two types are read and written through them.
     */
    val gson: Gson by lazy {
        GsonHelper.getGson()
            .newBuilder()
            .registerTypeAdapter(CacheRecord::class.java, DataBinSerializer())
            .registerTypeAdapter(IpInfoResult::class.java, RPCDeserializer())
            .create()
    }

    /**
     * Null or empty input returns a new empty JsonObject without logging. The literal text null
     * makes Gson return null, which also becomes an empty object.
     */
    fun parseObject(json: String?): JsonObject {
        if (json.isNullOrEmpty()) {
            return JsonObject()
        }
        val res = runCatching {
            gson.fromJson(json, JsonObject::class.java) ?: JsonObject()
        }
        // Malformed JSON is logged together with its raw text, and the caller still gets an empty
        // object rather than an exception.
        if (res.isFailure) {
            SdkContainer.getInstance().getLogger().warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 66),
                StringBuilder().append(decodeString(byteArrayOf(), 17)).append(json).append(']').toString(),
                res.exceptionOrNull()
            )
            return JsonObject()
        } else {
            return res.getOrThrow()
        }
    }

    /**
     * Any object is accepted. When Gson throws, the data's toString is logged and an empty string
     * is returned, so an empty result signals that serialization failed.
     */
    fun toJson(data: Any): String {
        val res = runCatching {
            gson.toJson(data)
        }
        if (res.isFailure) {
            SdkContainer.getInstance().getLogger().warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 184),
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    209
                ) + data + "]", res.exceptionOrNull()
            )
            return ""
        } else {
            return res.getOrThrow()
        }
    }
}
