/*
 * Exposes one process-wide FragmentLoader that forwards every loader call to a backing source, so
 * callers can keep using a single object while the real implementation stays replaceable. The
 * backing source comes from the inherited getOrCreate(), with create() supplying TabFragmentSource
 * and attach() registering a different one. The getFragmentByTag and loadList calls also write a
 * debug log entry before they delegate. Callers reach the object through getInstance().
 */
package ads.core.fragment

import androidx.fragment.app.Fragment
import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.login.model.BookInfo
import app.analytics.sink.StringPair
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import app.util.lazy.LazyValue
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class FontScaleController private constructor() : LazyValue<FragmentLoader>(), FragmentLoader {
    /**
     * Default backing source that getOrCreate() can hand back when no loader has been registered
     * through attach().
     */
    override fun create(): FragmentLoader {
        return TabFragmentSource()
    }

    /** Puts [loader] in place of the default source; later calls go to it. */
    fun attach(loader: FragmentLoader) = register(loader)

    /**
     * This and every override below take their result straight from the backing source, so
     * behaviour changes whenever that source is swapped.
     */
    override fun isWidgetSupported(): Boolean {
        return getOrCreate().isWidgetSupported()
    }

    override fun isLegacyWidget(): Boolean {
        return getOrCreate().isLegacyWidget()
    }

    override fun isAvailable(): Boolean {
        return getOrCreate().isAvailable()
    }

    override fun setOnLoadListener(callback: ResultCallback<Boolean>) {
        getOrCreate().setOnLoadListener(callback)
    }

    /**
     * The debug entry is written first and does not affect the fragment that gets returned.
     */
    override fun getFragmentByTag(tag: String, action: String): Fragment? {
        AppConfig.logDebug(
            decodeString(byteArrayOf(), 15),
            decodeString(byteArrayOf(), 128)
        )
        return getOrCreate().getFragmentByTag(tag, action)
    }

    override fun getFragmentById(id: Int, tag: String): Fragment? {
        return getOrCreate().getFragmentById(id, tag)
    }

    /**
     * Writes its log entry before starting the load, so the entry comes before any callback
     * result.
     */
    override fun loadList(callback: ResultCallback<Response2<List<BookInfo>>>) {
        AppConfig.logDebug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 122),
            decodeString(byteArrayOf(), 166)
        )
        getOrCreate().loadList(callback)
    }

    override fun loadPage(
        pair: StringPair,
        page: Int,
        callback: ResultCallback<Response2<List<BookInfo>>>
    ) {
        getOrCreate().loadPage(pair, page, callback)
    }

    override fun loadByPosition(position: Int, callback: ResultCallback<Response2<List<BookInfo>>>) {
        getOrCreate().loadByPosition(position, callback)
    }

    override fun loadAll(callId: Int, callback: ResultCallback<Response2<List<StringPair>>>) {
        getOrCreate().loadAll(callId, callback)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * controller.
         */
        private val sharedInstance: FontScaleController by lazy { FontScaleController() }

        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 61)

        /**
         * The constructor is private, so this is the only way to get a controller.
         */
        @JvmStatic
        fun getInstance(): FontScaleController {
            return sharedInstance
        }
    }
}
