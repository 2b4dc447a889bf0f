/*
 * Implements the reporting logger interface so that only failures reach EventDispatcher, while
 * plain messages and events are dropped.
 */
package analytics

import analytics.dispatch.EventDispatcher
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class ReportingLogger : app.analytics.sink.ReportingLogger {
    
    override fun logMessage(message: String) {
    }
    
    override fun logEvent(message: String) {
    }
    
    override fun logFailure(message: String, isFatal: Boolean, exception: Throwable?) {
        // The exception is not sent; only isFatal is, as the string "true" or "false", under a
        // constant event name, source and type.
        EventDispatcher.eventDispatcher.trackEvent(
            decodeString(byteArrayOf(), 209),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 41),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 80),
            mapOf(decodeString(byteArrayOf(), 141) to isFatal.toString())
        )
    }
}
