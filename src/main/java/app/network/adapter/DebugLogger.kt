package app.network.adapter

import app.codec.decode.StringDecoder
import app.global.AppGlobals
import app.tools.logging.core.output.console.ConsoleLogger
import httplog.core.writer.LogWriter

internal class DebugLogger: LogWriter {
    override fun log(message: String) {
        val tag = StringDecoder.decodeString(byteArrayOf(), 26)
        if (AppGlobals.initialized) {
            ConsoleLogger.logWarn(tag, message)
        }
    }
}
