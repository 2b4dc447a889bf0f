package analytics

import analytics.dispatch.EventDispatcher
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class ReportingLogger : app.analytics.sink.ReportLogSink {
    
    override fun logDebug(message: String) {
    }
    
    override fun logWarning(message: String) {
    }
    
    override fun logError(message: String, isFatal: Boolean, exception: Throwable?) {
        EventDispatcher.instance.trackEvent(
            decodeString(byteArrayOf(), 209),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 41),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 80),
            mapOf(decodeString(byteArrayOf(), 141) to isFatal.toString())
        )
    }
}
