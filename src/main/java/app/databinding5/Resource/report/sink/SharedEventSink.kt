/*
 * Gives one shared ReportSink that passes each call, with its arguments unchanged, to the sink
 * returned by requireInstance from LazyValue. The create override builds that sink as an
 * EventSink. The companion holds one SharedEventSink made on first access, so every caller reaches
 * the same forwarding object.
 */
package app.databinding5.Resource.report.sink

import android.app.Application
import app.util.lazy.LazyValue
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic

class SharedEventSink : LazyValue<ReportSink>(), ReportSink {

    override fun logStatus(status: Int) {
        requireInstance().logStatus(status)
    }

    override fun logEvent(category: String, action: String, label: String, extras: Map<String, Any>) {
        requireInstance().logEvent(category, action, label, extras)
    }

    override fun logCount(count: Int) {
        requireInstance().logCount(count)
    }

    override fun logError(err: Int) {
        requireInstance().logError(err)
    }

    override fun logWithExtras(id: String, map: Map<String, String>) {
        requireInstance().logWithExtras(id, map)
    }

    // Supplies the sink that every call is forwarded to.
    override fun create(): ReportSink {
        return EventSink()
    }

    override fun init(application: Application) {
        requireInstance().init(application)
    }

    override fun send(event: String) {
        requireInstance().send(event)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so racing first accesses still build only one
         * SharedEventSink.
         */
        private val lazyInstance: Lazy<SharedEventSink> = lazy{ SharedEventSink() }
        @JvmField
        val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 113)
        @JvmStatic
        val instance: SharedEventSink
            get() = lazyInstance.value
    }
}
