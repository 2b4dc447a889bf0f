package analytics.event.model

import android.net.ParseException
import androidx.collection.arrayMapOf
import app.codec.decode.decodeString
import com.google.gson.JsonParseException
import com.jra.crypto.NativeStringDecryptor
import java.net.ConnectException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Builds single-entry string maps from codes, throwables and messages.
 */
object ErrorMapper {

    @JvmField
    val MESSAGE_KEY: String = decodeString(byteArrayOf(), 140)

    @JvmField
    val PARAM_KEY: String = decodeString(byteArrayOf(), 144)

    /** Key under which an HTTP status code is stored. */
    @JvmField
    val CODE_KEY: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 164)

    @JvmField
    val DETAIL_KEY: String = decodeString(byteArrayOf(), 165)

    private val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 88)
    private val DEFAULT_MESSAGE: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 231)
    private val LABEL: String = decodeString(byteArrayOf(), 33)

    /**
     * Maps a throwable to a single-entry map chosen by the throwable's type.
     *
     * @param e The throwable to map
     */
    @JvmStatic
    fun fromThrowable(e: Throwable): Map<String, String> = when (e) {
        is HttpException -> arrayMapOf(CODE_KEY to e.code().toString())
        is JsonParseException -> arrayMapOf(decodeString(byteArrayOf(), 32) to NativeStringDecryptor.decryptToString(byteArrayOf(), 49))
        is JSONException -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 50) to NativeStringDecryptor.decryptToString(byteArrayOf(), 137))
        is ParseException -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 43) to decodeString(byteArrayOf(), 9))
        is ConnectException -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 209) to decodeString(byteArrayOf(), 92))
        is UnknownHostException -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 98) to NativeStringDecryptor.decryptToString(byteArrayOf(), 76))
        is CodedStateException -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 230) to decodeString(byteArrayOf(), 218) + e.code)
        else -> arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 141) to NativeStringDecryptor.decryptToString(byteArrayOf(), 252))
    }

    /**
     * Wraps a message in a single-entry map.
     *
     * @param message The message string
     */
    @JvmStatic
    fun fromMessage(message: String): Map<String, String> = arrayMapOf(
        NativeStringDecryptor.decryptToString(byteArrayOf(), 154) to message
    )

    /**
     * Wraps a numeric code in a single-entry map.
     *
     * @param code The code to store
     */
    @JvmStatic
    fun codeToMap(code: Int): Map<String, String> = arrayMapOf(
        decodeString(byteArrayOf(), 234) to code.toString()
    )
}
