/*
 * Holds the latest tracking result and attribution data in two StateFlows and derives encoded
 * strings from them. The string getters read holderFlow's current value and fall back to an empty
 * string when it is null; note that userId returns inviteCode and deviceId returns the data's
 * userId. buildPayload mixes these with SdkManager config, while buildUserParams uses only userId
 * and channel. Both join non-empty pairs with decoded separators, drop the last character and pass
 * the text through encode.
 */
package ads.core.tracking

import app.databinding5.SdkManager
import ads.core.tracking.model.AttributionData
import ads.core.tracking.model.TrackingResult
import app.keyboard.ByteCodec
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.flow.MutableStateFlow

object ReportState {
    val sessionFlow = MutableStateFlow<TrackingResult?>(null)
    val holderFlow = MutableStateFlow<AttributionData?>(null)

    val sessionResult: TrackingResult?
        get() = sessionFlow.value


    val userId: String
        get() = holderFlow.value?.inviteCode ?: ""


    val channel: String
        get() = holderFlow.value?.dynamicCode ?: ""


    val deviceId: String
        get() = holderFlow.value?.userId ?: ""


    val token: String
        get() = holderFlow.value?.attributionId ?: ""


    fun buildPayload(): String {
        val sb = StringBuilder()
        val bundle = SdkManager.getInstance().config.packageName
        val app = SdkManager.getInstance().config.appId
        val sdk = SdkManager.getInstance().config.version

        val params = mapOf(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 230) to bundle,
            NativeStringDecryptor.decryptToString(byteArrayOf(), 81) to app,
            NativeStringDecryptor.decryptToString(byteArrayOf(), 248) to sdk,
            decodeString(byteArrayOf(), 83) to deviceId
        )

        // Empty values are skipped, so with only bundle and app set the text holds two key/value
        // pairs, each followed by the separator.
        params.filter { it.value.isNotEmpty() }.forEach { (key, value) ->
            sb.append(key).append(decodeString(byteArrayOf(), 39)).append(value).append(decodeString(byteArrayOf(), 226))
        }

        // dropLast(1) removes one character, the end of the last separator; an empty builder stays
        // empty.
        val raw = sb.toString().dropLast(1)
        return encode(raw)
    }


    fun buildUserParams(): String {
        val sb = StringBuilder()

        // When userId is empty no pairs are added, even if channel is set, and the encoded empty
        // string is returned.
        if (userId.isNotEmpty()) {
            val userParams = mapOf(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 112) to userId,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 27) to channel
            )

            userParams.filter { it.value.isNotEmpty() }.forEach { (key, value) ->
                sb.append(key).append(decodeString(byteArrayOf(), 133)).append(value).append(NativeStringDecryptor.decryptToString(byteArrayOf(), 104))
            }
        }

        val raw = sb.toString().dropLast(1)
        return encode(raw)
    }


    /**
     * Since these are the same getters, a null holderFlow value makes this false.
     */
    fun hasRequiredFields(): Boolean {
        return deviceId.isNotEmpty() && channel.isNotEmpty() && userId.isNotEmpty()
    }

    /**
     * Passes the UTF-8 bytes to ByteCodec with false and turns the result back into a UTF-8
     * String.
     */
    private fun encode(text: String): String {
        return ByteCodec.encode(text.toByteArray(), false).decodeToString()
    }
}
