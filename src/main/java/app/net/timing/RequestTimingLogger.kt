package app.net.timing

import app.PayOutcome.PayOutcomeSuccess.MessageFormatter.StringUtils
import app.PayOutcome.codec.decode.strings.StringDecoder
import app.databinding5.Resource.report.sink.SharedEventSink
import ads.core.common.PrefixedLogger
import com.jra.crypto.NativeStringDecryptor

class RequestTimingLogger : TimingInterceptor.TimingListener {

    override fun report(path: String, code: Int, durationMs: Long, error: Throwable?) {
        if (error == null) {
            val timeLogger = PrefixedLogger.instance().newMutablePrefix(StringDecoder.decode(byteArrayOf(), 191))
            val tag = NativeStringDecryptor.decrypt(byteArrayOf(), 40)
            val builder = StringBuilder()
            builder.append('[')
            builder.append(path)
            StringUtils.appendTextAndInt(byteArrayOf(), 196, builder, code)
            val timed = builder.append(StringDecoder.decode(byteArrayOf(), 75)).append(durationMs)
            timeLogger.logInfo(tag, StringUtils.appendTextAndBuild(byteArrayOf(), 212, timed))
            SharedEventSink.instance()
                .logWithExtras(StringDecoder.decode(byteArrayOf(), 70), mapOf(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 178) to path,
                    StringDecoder.decode(byteArrayOf(), 255) to StringDecoder.decode(byteArrayOf(), 217),
                    StringDecoder.decode(byteArrayOf(), 156) to code.toString(),
                    StringDecoder.decode(byteArrayOf(), 10) to durationMs.toString()
                ))
        } else {
            val timeLogger = PrefixedLogger.instance().newMutablePrefix(NativeStringDecryptor.decrypt(byteArrayOf(), 187))
            val tag = StringDecoder.decode(byteArrayOf(), 0)
            val builder = StringBuilder()
            builder.append('[')
            builder.append(path)
            StringUtils.appendLabelAndInt(byteArrayOf(), 246, builder, code)
            timeLogger.logError(tag, builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 153)).append(durationMs)
                .append(StringDecoder.decode(byteArrayOf(), 130)).append(error).append(')').toString())
            val err = error.toString()
            SharedEventSink.instance()
                .logWithExtras(StringDecoder.decode(byteArrayOf(), 242), mapOf(
                    StringDecoder.decode(byteArrayOf(), 232) to path,
                    NativeStringDecryptor.decrypt(byteArrayOf(), 35) to StringDecoder.decode(byteArrayOf(), 169),
                    StringDecoder.decode(byteArrayOf(), 143) to code.toString(),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 61) to durationMs.toString(),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 60) to err
                ))
        }
    }
}
