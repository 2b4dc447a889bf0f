/*
 * Forwards events to the Umeng MobclickAgent SDK only while the global dispatcher reports itself
 * active, and otherwise each call returns early. The configuration setters do nothing beyond that
 * check. Flush and mergeParams fall back to the EventSink defaults.
 */
package analytics.events.umeng

import android.content.Context
import analytics.dispatch.EventDispatcher
import analytics.dispatch.EventSink
import app.utils.AppContextHolder
import com.umeng.analytics.MobclickAgent

internal class UmengEventReporter : EventSink {

    /**
     * Read on every access, so events use whatever application the holder currently returns.
     */
    private val context: Context
        get() = AppContextHolder.getApplication()

    override fun setBatchSize(batchSize: Int) {
        if (!isEnabled) return
    }

    override fun trackEvent(eventId: String, label: String, eventName: String, params: Map<String, Any>) {
        if (!isEnabled) return
        // Params pass through toStringMap before they reach the SDK.
        MobclickAgent.onEvent(context, eventId, toStringMap(params))
    }

    override fun flush() {
        super.flush()
    }

    override fun mergeParams(traits: Map<String, Any>, custom: Map<String, String>?): Map<String, String> {
        return super.mergeParams(traits, custom)
    }

    override fun setFlushInterval(intervalMillis: Int) {
        if (!isEnabled) return
    }

    override fun setTimeout(timeoutMillis: Int) {
        if (!isEnabled) return
    }

    override fun send(eventId: String) {
        if (!isEnabled) return
        MobclickAgent.onEvent(context, eventId)
    }

    /**
     * Checked at call time, so toggling the dispatcher takes effect on the next event.
     */
    val isEnabled: Boolean
        get() = EventDispatcher.eventDispatcher.isActive
}
