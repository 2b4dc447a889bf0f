/*
 * Turns integer event levels into decoded level names and forwards events to the shared sink. The
 * sink is looked up lazily on the first track call.
 */
package app.startup.feature.report

import app.databinding5.Resource.report.sink.SharedEventSink
import app.codec.decode.decodeString
import app.analytics.EventTracker
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor

@Service(function = [EventTracker::class], cache = 2)
class EventReporter: EventTracker {

    private val reporter = lazy { SharedEventSink.instance }

    override fun track(eventName: String, level: Int, params: Map<String, Any?>) {
        // Levels 0 to 3 each have their own name; any other value, negatives included, takes the
        // last branch.
        val eventLevel = when (level) {
            0 -> decodeString(byteArrayOf(), 88)
            1 -> NativeStringDecryptor.decrypt(byteArrayOf(), 173)
            2 -> decodeString(byteArrayOf(), 95)
            3 -> NativeStringDecryptor.decrypt(byteArrayOf(), 112)
            else -> NativeStringDecryptor.decrypt(byteArrayOf(), 120)
        }
        // The unchecked cast lets null param values pass through unchanged.
        @Suppress("UNCHECKED_CAST") reporter.value.logEvent(eventName, "", eventLevel, params as Map<String, Any>)
    }

    companion object {
        /**
         * Runs these four decodes once, at class initialization, and discards their results.
         */
        init {
            decodeString(byteArrayOf(), 61)
            decodeString(byteArrayOf(), 57)
            decodeString(byteArrayOf(), 220)
            decodeString(byteArrayOf(), 135)
        }
    }

}
