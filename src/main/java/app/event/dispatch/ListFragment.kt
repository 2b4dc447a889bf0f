/*
 * Filters incoming analytics events and forwards the rest to EventBuffer. trackEvent first drops
 * events whose key is in ignoredKeys or whose category matches either decoded constant. It then
 * drops keys that EventBuffer reports as not bufferable, writes a debug line and passes the event
 * on. The single instance comes from getInstance, and the batch, interval, timeout and send
 * settings are accepted but do nothing.
 */
package app.event.dispatch

import analytics.dispatch.EventSink
import app.codec.decode.decodeString
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

/**
 * Event sink that hands events accepted by [EventBuffer] over to it.
 */
class ListFragment private constructor() : EventSink {
    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * share one instance.
         */
        private val lazyInstance = lazy { ListFragment() }
        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

    private val ignoredKeys = hashSetOf<String>()

    // Ignored keys and two fixed categories are never tracked.
    private fun shouldSkip(key: String, category: String, label: String): Boolean {
        if (key in ignoredKeys) {
            return true
        }
        if (category == decodeString(byteArrayOf(), 182)) {
            return true
        }
        if (category == decodeString(byteArrayOf(), 154)) {
            return true
        }
        return false
    }

    override fun trackEvent(key: String, category: String, label: String, params: Map<String, Any>) {
        if (shouldSkip(key, category, label)) {
            return
        }

        val buf = EventBuffer
        if (!buf.isBufferable(key)) {
            return
        }

        Settings2.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 242),
            "${decodeString(byteArrayOf(), 103)}$key]"
        )
        buf.trackEvent(key, category, label, params)
    }

    override fun setBatchSize(size: Int) {}

    override fun setFlushInterval(interval: Int) {}

    override fun setTimeout(timeout: Int) {}

    override fun send(message: String) {}
}
