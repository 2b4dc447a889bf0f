/*
 * Implements both the sink and buffer contracts by writing debug log lines for its calls. Each
 * tracking call logs the event id and the parameter count. When the global dispatcher reports
 * debug mode, logEventParams then writes a second line listing every key and value. All lines go
 * through one tagged logger created with the instance, and the class keeps no other state.
 */
package analytics.events

import analytics.dispatch.EventBuffer
import analytics.dispatch.EventDispatcher
import analytics.dispatch.EventSink
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

internal class EventReporter : EventSink, EventBuffer {

    /**
     * Built once per instance, and every log call below shares this tag.
     */
    private val logger: ScopedLogger = Settings2.withTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 63))

    override fun setBatchSize(batchSize: Int) {
        logger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 77), decodeString(byteArrayOf(), 103) + batchSize)
    }

    override fun trackEvent(eventId: String, label: String, eventName: String, params: Map<String, Any>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 34)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 129)).append(eventId)
        // The count comes from params.size, so an empty map logs 0, and the closing bracket ends
        // the summary.
        logger.debug(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 75)).append(params.size).append(']').toString())
        if (EventDispatcher.eventDispatcher.isDebug) {
            logEventParams(eventId, params)
        }
    }

    override fun track(eventId: String, params: Map<String, Any?>?) {
        val tag = decodeString(byteArrayOf(), 115)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 139)).append(eventId)
        // Null params log a count of 0 through the elvis fallback, and logEventParams below also
        // accepts null.
        logger.debug(tag, builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 112)).append(params?.size ?: 0).append(']').toString())
        if (EventDispatcher.eventDispatcher.isDebug) {
            logEventParams(eventId, params)
        }
    }

    override fun send(eventId: String) {
        logger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 53), eventId)
    }

    override fun mergeParams(traits: Map<String, Any>, custom: Map<String, String>?): Map<String, String> {
        // The qualified super selects the default merge from EventSink explicitly.
        return super<EventSink>.mergeParams(traits, custom)
    }

    override fun flush() {
    }

    override fun setFlushInterval(intervalMillis: Int) {
        logger.debug(decodeString(byteArrayOf(), 83),
            decodeString(byteArrayOf(), 18) + intervalMillis)
    }

    override fun setTimeout(timeoutMillis: Int) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 15)
        val builder = StringBuilder()
        logger.debug(tag,
            builder.append(decodeString(byteArrayOf(), 88)).append(timeoutMillis).toString())
    }

    private fun logEventParams(eventId: String, params: Map<String, Any?>?) {
        // Presized to 320 chars, so a few parameters can be appended without growing the buffer.
        val message = StringBuilder(320)
        message.append(decodeString(byteArrayOf(), 211)).append(eventId)
        message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 185))
        // Null params produce only the header line with no entries.
        if (params != null) {
            for ((key, value) in params) {
                // Entries follow the map's iteration order, and values go through append(Any?), so
                // a null value prints as null.
                message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 130)).append(key).append(decodeString(byteArrayOf(), 31)).append(value).append(decodeString(byteArrayOf(), 165)).append(decodeString(byteArrayOf(), 236))
            }
        }
        logger.debug(decodeString(byteArrayOf(), 61), message.toString())
    }
}
