package ads.core.common

import app.util.lazy.LazyValue
import app.keyboard.ProcessNameResolver
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * Logger decorator that adds a prefix to all tags.
 */
class PrefixedLogger : LazyValue<Logger2>(), Logger2 {
    var enabled: Boolean = false
    var prefix: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 31)
        set(value) {
            // The current process suffix, if any, is appended to the prefix
            var finalValue = value
            val suffix = ProcessNameResolver.processSuffix(
                ProcessNameResolver.getCurrentProcessName()
            )
            if (!suffix.isNullOrEmpty()) {
                finalValue = StringBuilder().append(finalValue).append(decodeString(byteArrayOf(), 192)).append(suffix).toString()
            }

            field = finalValue
        }

    override fun create(): Logger2 = AndroidLogger()
    private fun withPrefix(tag: String) =
        StringBuilder().append(prefix).append(decodeString(byteArrayOf(), 65)).append(tag).toString()

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        getOrCreate().log(priority, withPrefix(tag), message, throwable)
    }

    /** Sends every log line to [forwarder] in place of the Android logger. */
    fun addForwarder(forwarder: Logger2) = register(forwarder)

    fun newMutablePrefix(value: String): TextLogger {
        return MutablePrefix(value)
    }

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 19)

        private val sharedInstance: PrefixedLogger by lazy { PrefixedLogger() }

        @JvmStatic
        fun getInstance(): PrefixedLogger = sharedInstance
    }
}
