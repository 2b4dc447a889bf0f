/*
 * Event tracker that filters events before forwarding them to the AppManager dispatcher. send
 * derives an event type from the name's prefix, then routes through trackEvent, so the checks in
 * shouldBypass run twice for the same event. Dropped events are only logged, and only when the
 * dispatcher is in debug mode. Batch size, flush interval and timeout settings are ignored.
 */
package app.analytics.sink

import analytics.dispatch.Analytics2
import analytics.dispatch.EventDispatcher
import analytics.dispatch.EventTracker
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

open class EventSink : EventTracker {

    companion object {
        /** Instance that is registered with the dispatcher at startup. */
        @JvmStatic
        val sharedInstance: EventSink = EventSink()

        /** Returns a new instance, separate from [sharedInstance]. */
        @JvmStatic
        fun create(): EventSink = EventSink()
    }

    /**
     * Categories in this set are dropped by shouldBypass, not let through; the set starts empty
     * and each instance has its own.
     */
    val allowedEvents = hashSetOf<String>()

    /** Returns true when the event is dropped instead of dispatched. */
    fun shouldBypass(category: String, action: String, label: String): Boolean {
        // The label plays no part in the decision; only category membership and the two fixed
        // action values are checked.
        if (allowedEvents.contains(category)) return true
        if (action == decodeString(byteArrayOf(), 107)) return true
        if (action == NativeStringDecryptor.decrypt(byteArrayOf(), 137)) return true
        return false
    }

    override fun send(eventName: String) {
        val eventType = if (eventName.startsWith(NativeStringDecryptor.decrypt(byteArrayOf(), 135))) {
            NativeStringDecryptor.decrypt(byteArrayOf(), 22)
        } else {
            decodeString(byteArrayOf(), 70)
        }
        if (shouldBypass(eventName, eventType, "")) {
            if (EventDispatcher.eventDispatcher.isDebug) {
                ChannelNameHolder.debug(
                    decodeString(byteArrayOf(), 195),
                    StringBuilder().append(decodeString(byteArrayOf(), 239)).append(eventName).toString()
                )
            }
            return
        }
        // Forwards with an empty action and a fixed label, so trackEvent runs shouldBypass again
        // with an empty action.
        trackEvent(eventName, "", decodeString(byteArrayOf(), 26), emptyMap())
    }

    override fun trackEvent(category: String, action: String, label: String, params: Map<String, Any>) {
        if (shouldBypass(category, action, label)) {
            if (EventDispatcher.eventDispatcher.isDebug) {
                ChannelNameHolder.debug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 182),
                    StringBuilder().append(decodeString(byteArrayOf(), 226)).append(category).toString()
                )
            }
            return
        }
        // The action is not sent on; it only decides whether to flush right after.
        AppManager.getDispatcher().trackEvent(category, label, params)
        if (Analytics2.isReservedName(action)) {
            AppManager.getDispatcher().flushEvents()
        }
    }

    override fun flush() {
        AppManager.getDispatcher().flushEvents()
    }

    /**
     * These configuration setters do nothing here.
     */
    override fun setBatchSize(size: Int) {}
    override fun setFlushInterval(interval: Int) {}
    override fun setTimeout(timeout: Int) {}
}
