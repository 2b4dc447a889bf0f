package ads.core.common

import ads.lazy.AppCompatLazy
import app.keyboard.ProcessNameResolver
import app.codec.decode.decodeString
import app.codec.text.StringUtils
import com.jra.crypto.NativeStringDecryptor

/**
 * Logger decorator that adds a prefix to all tags.
 */
class PrefixedLogger : AppCompatLazy<Logger>(), Logger {
    var enabled: Boolean = false
    var prefix: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 31)
        set(value) {
            // The current process suffix, if any, is appended to the prefix
            var finalValue = value
            val suffix = ProcessNameResolver.processSuffix(
                ProcessNameResolver.getCurrentProcessName()
            )
            if (!suffix.isNullOrEmpty()) {
                finalValue = StringUtils.appendWithDecoded(
                    byteArrayOf(), 192, StringUtils.builderOf(finalValue), suffix
                )
            }

            field = finalValue
        }

    override fun create(): Logger = AndroidLogger()
    private fun withPrefix(tag: String) =
        StringUtils.joinWithDecoded(byteArrayOf(), 65, StringBuilder().append(prefix), tag)

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        get().log(priority, withPrefix(tag), message, throwable)
    }

    fun newMutablePrefix(value: String): Prefix {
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
