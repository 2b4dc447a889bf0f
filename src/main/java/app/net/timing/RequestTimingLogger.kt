/*
 * Reports each timed HTTP call twice: as one line to a prefixed logger and as a named event with
 * string extras to the shared event sink. A null error selects the info branch; a non-null error
 * selects the error branch. The error branch also appends the error to the log line and adds its
 * string form as a fifth extra. Both branches rebuild their logger, tag and message on every call,
 * so nothing is kept between reports.
 */
package app.net.timing

import app.codec.decode.decodeString
import app.databinding5.Resource.report.sink.SharedEventSink
import ads.core.common.PrefixedLogger
import com.jra.crypto.NativeStringDecryptor

class RequestTimingLogger : TimingInterceptor.TimingListener {

    override fun report(path: String, code: Int, durationMs: Long, error: Throwable?) {
        // TimingInterceptor passes null only for responses whose status is in the 2xx range, so
        // every other status and every transport failure takes the else branch.
        if (error == null) {
            val timeLogger = PrefixedLogger.getInstance().newMutablePrefix(decodeString(byteArrayOf(), 191))
            val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 40)
            val builder = StringBuilder()
            builder.append('[')
            builder.append(path)
            builder.append(decodeString(byteArrayOf(), 196)).append(code)
            // The message is '[', the path, a separator, the code, a second separator and the
            // duration, closed by a suffix, so "/a", 200 and 35 give one line holding all three
            // values.
            val timed = builder.append(decodeString(byteArrayOf(), 75)).append(durationMs)
            timeLogger.logInfo(tag, timed.append(decodeString(byteArrayOf(), 212)).toString())
            // Code and duration are turned into strings because every extra value in this map is a
            // String.
            SharedEventSink.instance
                .logWithExtras(decodeString(byteArrayOf(), 70), mapOf(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 178) to path,
                    decodeString(byteArrayOf(), 255) to decodeString(byteArrayOf(), 217),
                    decodeString(byteArrayOf(), 156) to code.toString(),
                    decodeString(byteArrayOf(), 10) to durationMs.toString()
                ))
        } else {
            val timeLogger = PrefixedLogger.getInstance().newMutablePrefix(NativeStringDecryptor.decrypt(byteArrayOf(), 187))
            val tag = decodeString(byteArrayOf(), 0)
            val builder = StringBuilder()
            builder.append('[')
            builder.append(path)
            builder.append(decodeString(byteArrayOf(), 246)).append(code)
            // The error is appended through its toString and the line is closed with ')' after it.
            timeLogger.logError(tag, builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 153)).append(durationMs)
                .append(decodeString(byteArrayOf(), 130)).append(error).append(')').toString())
            // Kept as a String so it fits the String-valued extras map beside the code and
            // duration.
            val err = error.toString()
            SharedEventSink.instance
                .logWithExtras(decodeString(byteArrayOf(), 242), mapOf(
                    decodeString(byteArrayOf(), 232) to path,
                    NativeStringDecryptor.decrypt(byteArrayOf(), 35) to decodeString(byteArrayOf(), 169),
                    decodeString(byteArrayOf(), 143) to code.toString(),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 61) to durationMs.toString(),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 60) to err
                ))
        }
    }
}
