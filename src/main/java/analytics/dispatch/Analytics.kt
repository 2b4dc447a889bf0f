/*
 * Keeps one process-wide Analytics, built lazily on the first getInstance call, holding a shared
 * string parameter map and registries of report sinks and event delegates. Sinks and delegates
 * live in copy-on-write lists, so re-adding one is ignored and iterating them sees a snapshot that
 * later registrations do not change. Parameter setters return the instance for chaining, and the
 * getters hand out the live collections rather than copies.
 */
package analytics.dispatch

import app.http.holder.ConfigHolder
import androidx.collection.ArrayMap
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class Analytics private constructor() {
    private val params: MutableMap<String, String> = ArrayMap()

    var outputFlow: Flow<String> = emptyFlow()
    var inputFlow: Flow<String> = emptyFlow()

    private val listeners = CopyOnWriteArrayList<ReportSink>()

    val logger: ConfigHolder = ConfigHolder()
    private val delegates = CopyOnWriteArrayList<EventDelegate>()

    companion object {

        // Kotlin's lazy synchronizes by default, so concurrent first calls to getInstance still
        // build a single instance.
        private val instanceLazy = lazy { Analytics() }

        @JvmField
        val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 250)

        @JvmStatic
        fun getInstance(): Analytics {
            return instanceLazy.value
        }
    }

    fun addListener(listener: ReportSink) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ReportSink) {
        listeners.remove(listener)
    }

    fun getListeners(): List<ReportSink> {
        return listeners
    }

    fun addParam(key: String, value: String): Analytics {
        params[key] = value
        return this
    }

    fun addParams(newParams: Map<String, String>): Analytics {
        params.putAll(newParams)
        return this
    }
    /**
     * Clears first, so afterwards only the keys in newParams remain.
     */
    fun replaceParams(newParams: Map<String, String>): Analytics {
        this.params.clear()
        this.params.putAll(newParams)
        return this
    }

    fun getParams(): Map<String, String> {
        return params
    }

    fun addDelegate(delegate: EventDelegate) {
        delegates.addIfAbsent(delegate)
    }

    fun removeDelegate(delegate: EventDelegate) {
        delegates.remove(delegate)
    }

    fun getDelegates(): List<EventDelegate> {
        return delegates
    }

    fun setLoggerEnabled(enable: Boolean) {
        logger.config.enabled = enable
    }
}
