/*
 * Implements FragmentLoader so that every operation logs a debug line and then reports that
 * nothing is available. Each of the ten overrides builds its two log strings at call time with
 * decodeString or NativeStringDecryptor.decryptToString and passes them to AppConfig.logDebug.
 * After logging, a method either returns false or null, or invokes its callback with a Response2
 * built from defaults plus a decoded message. No instance state is kept, so calls may come in any
 * order.
 */
package ads.core.fragment

import androidx.fragment.app.Fragment
import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.analytics.sink.StringPair
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import com.jra.crypto.NativeStringDecryptor

/**
 * Holds no fields, so one instance can be shared and its methods called repeatedly with the same
 * outcome.
 */
internal class TabFragmentSource : FragmentLoader {

    override fun setOnLoadListener(listener: ResultCallback<Boolean>) {
        // Here the first decoded value, named errorMessage, goes first to logDebug, while the
        // other methods pass their logTag first.
        val errorMessage = NativeStringDecryptor.decryptToString(byteArrayOf(),
            114
        )
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(),
            173
        )
        AppConfig.logDebug(
            errorMessage,
            tag
        )
        // The listener is called synchronously, before this method returns, and always receives
        // false, so load-complete handling runs inside the caller's stack.
        listener.accept(false)
    }

    /**
     * The result is always null, so callers must handle a missing fragment for any pairCode and
     * tag.
     */
    override fun getFragmentByTag(pairCode: String, tag: String): Fragment? {
        val logTag = NativeStringDecryptor.decryptToString(byteArrayOf(),
            14
        )
        val errorMessage = decodeString(byteArrayOf(),
            195
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        return null
    }

    override fun loadList(callback: ResultCallback<Response2<List<BookInfo>>>) {
        val logTag = decodeString(byteArrayOf(),
            13
        )
        val errorMessage = decodeString(byteArrayOf(),
            205
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        // The status code keeps its default value
        val response = Response2.createWithDefaults<List<BookInfo>>(
            message = NativeStringDecryptor.decryptToString(byteArrayOf(),
                254
            )
        )
        // The callback runs on the calling thread before loadList returns. It gets a response
        // whose only non-default field is the decoded message.
        callback.accept(response)
    }

    /**
     * Like getFragmentByTag, this returns null for every categoryId and title.
     */
    override fun getFragmentById(categoryId: Int, title: String): Fragment? {
        val logTag = NativeStringDecryptor.decryptToString(byteArrayOf(),
            195
        )
        val errorMessage = decodeString(byteArrayOf(),
            126
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        return null
    }

    override fun loadByPosition(position: Int, callback: ResultCallback<Response2<List<BookInfo>>>) {
        val logTag = decodeString(byteArrayOf(),
            167
        )
        val errorMessage = decodeString(byteArrayOf(),
            194
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        // Built the same way as in loadList but with a different decoded message, so both calls
        // yield an empty-default response.
        val response = Response2.createWithDefaults<List<BookInfo>>(
            message = NativeStringDecryptor.decryptToString(byteArrayOf(),
                136
            )
        )
        callback.accept(response)
    }

    override fun isLegacyWidget(): Boolean {
        val logTag = decodeString(byteArrayOf(),
            248
        )
        val errorMessage = NativeStringDecryptor.decryptToString(byteArrayOf(),
            23
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        return false
    }

    /**
     * Follows the loadList pattern, but the response is typed as a list of StringPair rather than
     * BookInfo.
     */
    override fun loadAll(page: Int, callback: ResultCallback<Response2<List<StringPair>>>) {
        val logTag = NativeStringDecryptor.decryptToString(byteArrayOf(),
            166
        )
        val errorMessage = decodeString(byteArrayOf(),
            34
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        val response = Response2.createWithDefaults<List<StringPair>>(
            message = decodeString(byteArrayOf(),
                239
            )
        )
        callback.accept(response)
    }

    /**
     * The callback is invoked once, synchronously, with a default response, whatever category and
     * page are passed.
     */
    override fun loadPage(category: StringPair, page: Int, callback: ResultCallback<Response2<List<BookInfo>>>) {
        val logTag = decodeString(byteArrayOf(),
            152
        )
        val errorMessage = decodeString(byteArrayOf(),
            222
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        val response = Response2.createWithDefaults<List<BookInfo>>(
            message = decodeString(byteArrayOf(),
                119
            )
        )
        callback.accept(response)
    }

    override fun isWidgetSupported(): Boolean {
        val logTag = NativeStringDecryptor.decryptToString(byteArrayOf(),
            218
        )
        val errorMessage = decodeString(byteArrayOf(),
            199
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        // Always false, as are isLegacyWidget and isAvailable.
        return false
    }

    override fun isAvailable(): Boolean {
        val logTag = decodeString(byteArrayOf(),
            104
        )
        val errorMessage = NativeStringDecryptor.decryptToString(byteArrayOf(),
            157
        )
        AppConfig.logDebug(
            logTag,
            errorMessage
        )
        return false
    }

    companion object {
        @JvmField
        val decodedConstant = decodeString(byteArrayOf(),
            7
        )
    }
}
