package app.analytics

import app.codec.decode.decodeString
import app.global.AppGlobals
import app.settings2.Settings2 as LogPrinter
import app.service.ServiceRequest
import com.jra.crypto.NativeStringDecryptor

/**
 * Centralized analytics event tracking.
 */
object Analytics {

    // Resolves the tracker implementation through the service loader.
    private val tracker: EventTracker? by lazy {
        val serviceName = ""
        val request = ServiceRequest(EventTracker::class.java)
        if (serviceName.isNotEmpty()) {
            request.options.name = serviceName
        }
        request.get() as EventTracker?
    }

    @JvmField
    var globalParams = hashMapOf<String, Any>()

    /**
     * Track an event by name with its [eventSource] and parameters.
     * Always merges global params into every event.
     */
    @JvmStatic
    fun track(eventName: String, eventSource: Int, params: Map<String, Any>) {
        val mergedParams = HashMap<String, Any>(globalParams).apply { putAll(params) }

        // Logs the merged event only when debug logging is enabled.
        val logTag = decodeString(byteArrayOf(), 84)
        val logMessage = StringBuilder()
            .append(decodeString(byteArrayOf(), 107))
            .append(eventName)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 112))
            .append(mergedParams)
            .toString()
        if (AppGlobals.isDebug) {
            LogPrinter.debug(logTag, logMessage)
        }

        tracker?.track(eventName, eventSource, mergedParams)
    }
}
