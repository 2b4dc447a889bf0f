/*
 * Receives OkHttp logging-interceptor messages and writes each one as a warning through Logger2
 * under a decoded tag, but only once AppGlobals.initialized is true; earlier messages are dropped.
 */
package app.network.adapter

import app.codec.decode.decodeString
import app.global.AppGlobals
import app.logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor.Logger as LogWriter

internal class DebugLogger: LogWriter {
    override fun log(message: String) {
        val tag = decodeString(byteArrayOf(), 26)
        if (AppGlobals.initialized) {
            Logger2.logWarn(tag, message)
        }
    }
}
