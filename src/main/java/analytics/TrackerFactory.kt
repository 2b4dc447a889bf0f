/*
 * Implements Publisher2 as a gate that reports whether an event may be sent, based on
 * ReportConfig's listener, without sending anything itself.
 */
package analytics

import ads.core.common.TextLogger
import app.databinding5.Resource.report.sink.ReportConfig
import analytics.dispatch.Publisher2
import app.ads.config2.GlobalConfig
import com.jra.crypto.NativeStringDecryptor

class TrackerFactory : Publisher2 {
    
    override fun publish(
        eventName: String,
        source: String,
        type: String,
        params: Map<String, Any>?
    ): Publisher2.SendResult {
        val listener = ReportConfig.instance.listener
        
        // A null listener counts as allowing the event, and params are never read, so a null map
        // still gives SUCCESS.
        return if (listener != null && listener.shouldSkip(eventName)) {
            GlobalConfig.logWarn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 57),
                StringBuilder()
                    .append(eventName)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 96))
                    .toString()
            )
            // FAILURE here means the listener skipped the event, after a warning naming it has
            // been logged.
            Publisher2.SendResult.FAILURE
        } else {
            Publisher2.SendResult.SUCCESS
        }
    }
}
