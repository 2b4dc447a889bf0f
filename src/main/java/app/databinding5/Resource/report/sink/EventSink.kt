package app.databinding5.Resource.report.sink

import android.app.Application
import app.codec.PayOutcomeSuccess.MessageFormatter.StringUtils
import app.codec.decode.text.strings.decodeString
import app.databinding5.Resource.report.logging.log
import app.databinding5.Resource.report.sink.config.ProfileConfig
import com.jra.crypto.NativeStringDecryptor

class EventSink : ReportSink {

    override fun logStatus(status: Int) {
        ProfileConfig.log(decodeString(byteArrayOf(), 162), StringUtils.decodeAppended(byteArrayOf(), 205, StringBuilder(), status))
    }

    override fun logEvent(category: String, action: String, label: String, extras: Map<String, Any>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 70)
        val builder = StringBuilder()
        StringUtils.appendDecoded(byteArrayOf(), 35, builder, category)
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 177))
        builder.append(extras)
        StringUtils.appendDecoded(byteArrayOf(), 241, builder, action)
        ProfileConfig.log(tag, StringUtils.joinDecoded(byteArrayOf(), 214, builder, label))
    }

    override fun logCount(count: Int) {
        ProfileConfig.log(decodeString(byteArrayOf(), 243), StringUtils.decodeAppended(byteArrayOf(), 152, StringBuilder(), count))
    }

    override fun logError(error: Int) {
        ProfileConfig.log(NativeStringDecryptor.decryptToString(byteArrayOf(), 4), StringUtils.decodeAppended(byteArrayOf(), 54, StringBuilder(), error))
    }

    override fun logWithExtras(key: String, map: Map<String, String>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 181)
        val builder = StringBuilder()
        StringUtils.appendDecoded(byteArrayOf(), 184, builder, key)
        ProfileConfig.log(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 99)).append(map).toString())
    }

    override fun init(application: Application) {
        ProfileConfig.log(decodeString(byteArrayOf(), 184), decodeString(byteArrayOf(), 55))
    }

    override fun send(event: String) {
        ProfileConfig.log(decodeString(byteArrayOf(), 95), StringUtils.buildDecoded(byteArrayOf(), 59, StringBuilder(), event))
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 73)
    }
}
