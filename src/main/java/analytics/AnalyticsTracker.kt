/*
 * Implements ReportSink by sending named events to EventDispatcher, after checking them against
 * the listener held by ReportConfig.instance. logWithExtras and send both lead into logEvent with
 * fixed source and type strings. logEvent either logs a warning for a skipped event or merges
 * device info into the parameters and dispatches them. The status, count, error and init callbacks
 * do nothing.
 */
package analytics

import android.app.Application
import ads.core.common.TextLogger
import app.databinding5.Resource.report.sink.ReportConfig
import app.databinding5.Resource.report.sink.ReportSink
import app.codec.decode.decodeString
import app.ads.config2.GlobalConfig
import app.device.info2.DeviceInfo
import analytics.dispatch.EventDispatcher
import com.jra.crypto.NativeStringDecryptor

class AnalyticsTracker : ReportSink {
    
    companion object {
        @JvmField
        val defaultSource: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 29)
    }
    
    /**
     * The String-valued params fit the Map<String, Any> that logEvent takes, and constant source
     * and type values are supplied here.
     */
    override fun logWithExtras(eventName: String, params: Map<String, String>) {
        logEvent(eventName, decodeString(byteArrayOf(), 198), NativeStringDecryptor.decryptToString(byteArrayOf(), 30), params)
    }
    
    override fun logEvent(
        eventName: String,
        source: String,
        type: String,
        params: Map<String, Any>
    ) {
        // The listener is read once per call, and a null listener means no event is filtered.
        val listener = ReportConfig.instance.listener
        
        // Events the listener filters out are only logged, not dispatched.
        if (listener != null && listener.shouldSkip(eventName)) {
            GlobalConfig.logWarn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 111),
                StringBuilder()
                    .append(eventName)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 193))
                    .toString()
            )
        } else {
            val deviceParams = DeviceInfo.getDeviceInfo()
            // Device parameters are added after the caller's, so on a duplicate key the device
            // value wins: params "x" to 1 plus device info "x" to 2 dispatches "x" to 2.
            val finalParams = mutableMapOf<String, Any>().apply {
                putAll(params)
                putAll(deviceParams)
            }
            
            GlobalConfig.logDebug(
                decodeString(byteArrayOf(), 209),
                StringBuilder()
                    .append(eventName)
                    .append(decodeString(byteArrayOf(), 153))
                    .append(finalParams)
                    .toString()
            )
            
            EventDispatcher.eventDispatcher.trackEvent(eventName, source, type, finalParams)
        }
    }
    
    /**
     * The empty map means only device info is dispatched for this event.
     */
    override fun send(eventName: String) {
        logWithExtras(eventName, HashMap())
    }
    
    override fun logStatus(mode: Int) {
    }
    
    override fun logCount(level: Int) {
    }
    
    override fun logError(state: Int) {
    }
    
    override fun init(application: Application) {
    }
}
