/*
 * Formats plain text, JSON, maps, lists and objects into framed multi-line log output and sends
 * every line through PrefixedLogger with the tag attached. Each block helper calls logInfo once
 * for the header, once for a count line, once per line or item, and once for the footer. The
 * result is a run of consecutive info entries that share one label.
 */
package ads.core.common

import android.util.Log
import com.jra.crypto.NativeStringDecryptor
import app.codec.decode.decodeString
import app.keyboard.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class TextLogger {
    /**
     * Open, so a subclass may override it; every level method passes it to PrefixedLogger as the
     * tag.
     */
    open var tag: String = NativeStringDecryptor.decrypt(byteArrayOf(), 229)

    private val header: String = NativeStringDecryptor.decrypt(byteArrayOf(), 45)
    private val footer: String = NativeStringDecryptor.decrypt(byteArrayOf(), 254)
    private val indent: String = NativeStringDecryptor.decrypt(byteArrayOf(), 245)
    /**
     * The decoded default is used only when the system property returns null.
     */
    private val lineSeparator: String = System.getProperty(NativeStringDecryptor.decrypt(byteArrayOf(), 212))
        ?: decodeString(byteArrayOf(), 44)

    // Pretty-prints JSON bodies, then logs them line by line between header and footer.
    open fun logBlock(label: String, body: String) {
        var formattedBody: String
        try {
            // Only bodies that start with one of two prefixes are parsed and re-serialized with a
            // 4-space indent. Any other body passes through unchanged, and a JSONException falls
            // back to the raw body.
            formattedBody = if (body.startsWith(decodeString(byteArrayOf(), 14))) {
                JSONObject(body).toString(4)
            } else if (body.startsWith(decodeString(byteArrayOf(), 37))) {
                JSONArray(body).toString(4)
            } else {
                body
            }
        } catch (e: JSONException) {
            formattedBody = body
        }
        // The count line reports the original body length but the formatted line count. For
        // example, the 7-character body {"a":1} becomes three lines when the separator is a
        // newline.
        val lines = formattedBody.split(lineSeparator).toTypedArray()
        val lineCount = lines.size
        logInfo(label, header)
        logInfo(
            label,
            indent + decodeString(byteArrayOf(), 101) + body.length + decodeString(byteArrayOf(), 17) + lineCount
        )
        for (line in lines) {
            logInfo(label, "$indent $line")
        }
        logInfo(label, footer)
    }

    open fun logDebug(label: String, body: String, t: Throwable? = null) {
        // Every level method sends "label,body" to PrefixedLogger, along with the optional
        // throwable.
        PrefixedLogger.getInstance().log(
            Log.DEBUG,
            tag,
            "$label,$body",
            t
        )
    }

    open fun logMap(label: String, map: Map<out Any?, Any?>?) {
        logInfo(label, header)
        // A null map logs "null" as its size and no entries.
        logInfo(label, "$indent${NativeStringDecryptor.decrypt(byteArrayOf(), 4)}${map?.size}")
        map?.entries?.forEach { entry ->
            logInfo(label, indent + decodeString(byteArrayOf(), 217) + entry.key + NativeStringDecryptor.decrypt(byteArrayOf(), 90) + entry.value)
        }
        logInfo(label, footer)
    }

    open fun logWarn(label: String, body: String, t: Throwable? = null) {
        PrefixedLogger.getInstance().log(Log.WARN, tag, "$label,$body", t)
    }

    open fun logObject(label: String, obj: Any?) {
        // A null obj logs an empty block, whose count line shows length 0 and 1 line.
        logBlock(label, obj?.let { JsonUtils.toJson3(it) } ?: "")
    }

    open fun logList(label: String, list: List<*>?) {
        logInfo(label, header)
        // A null list logs "null" as its size and no items.
        logInfo(label, "$indent${decodeString(byteArrayOf(), 116)}${list?.size}")
        list?.forEach { item ->
            logInfo(label, "$indent $item")
        }
        logInfo(label, footer)
    }

    open fun logInfo(label: String, body: String, t: Throwable? = null) {
        PrefixedLogger.getInstance().log(Log.INFO, tag, "$label,$body", t)
    }

    open fun logError(label: String, body: String, t: Throwable? = null) {
        PrefixedLogger.getInstance().log(Log.ERROR, tag, "$label,$body", t)
    }

    open fun logVerbose(label: String, body: String, t: Throwable? = null) {
        PrefixedLogger.getInstance().log(
            Log.VERBOSE,
            tag,
            "$label,$body",
            t
        )
    }
}
