/*
 * Implements ReportSink by turning each call into one debug log line through
 * GlobalConfig.logDebug, so nothing is sent elsewhere. Each method takes a tag and fixed text
 * pieces from decodeString or NativeStringDecryptor.decryptToString by index, then joins those
 * pieces and the call's arguments with a StringBuilder. The class holds no state besides the TAG
 * constant, so its methods can be called in any order.
 */
package app.databinding5.Resource.report.sink

import android.app.Application
import app.codec.decode.decodeString
import app.ads.config2.GlobalConfig
import com.jra.crypto.NativeStringDecryptor

class EventSink : ReportSink {

    override fun logStatus(status: Int) {
        GlobalConfig.logDebug(decodeString(byteArrayOf(), 162), StringBuilder().append(decodeString(byteArrayOf(), 205)).append(status).toString())
    }

    override fun logEvent(category: String, action: String, label: String, extras: Map<String, Any>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 70)
        val builder = StringBuilder()
        // The message order differs from the parameter order: category, then extras, then action,
        // then label.
        builder.append(decodeString(byteArrayOf(), 35)).append(category)
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 177))
        // A Map is appended through its toString, so a map holding a to 1 prints as {a=1}.
        builder.append(extras)
        builder.append(decodeString(byteArrayOf(), 241)).append(action)
        GlobalConfig.logDebug(tag, builder.append(decodeString(byteArrayOf(), 214)).append(label).toString())
    }

    override fun logCount(count: Int) {
        GlobalConfig.logDebug(decodeString(byteArrayOf(), 243), StringBuilder().append(decodeString(byteArrayOf(), 152)).append(count).toString())
    }

    override fun logError(error: Int) {
        GlobalConfig.logDebug(NativeStringDecryptor.decryptToString(byteArrayOf(), 4), StringBuilder().append(decodeString(byteArrayOf(), 54)).append(error).toString())
    }

    override fun logWithExtras(key: String, map: Map<String, String>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 181)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 184)).append(key)
        GlobalConfig.logDebug(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 99)).append(map).toString())
    }

    override fun init(application: Application) {
        // The application argument is not used; init only logs a fixed tag and message.
        GlobalConfig.logDebug(decodeString(byteArrayOf(), 184), decodeString(byteArrayOf(), 55))
    }

    override fun send(event: String) {
        GlobalConfig.logDebug(decodeString(byteArrayOf(), 95), StringBuilder().append(decodeString(byteArrayOf(), 59)).append(event).toString())
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 73)
    }
}
