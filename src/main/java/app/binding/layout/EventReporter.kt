package app.binding.layout

import app.databinding5.Resource.report.sink.SharedEventSink

/**
 * Reports app events (a name, optionally with string attributes) to the shared report sink.
 */
object EventReporter {
    @JvmField
    val instance: EventReporter = this

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, String>) {
        SharedEventSink.instance.logWithExtras(eventName, attributes)
    }

    @JvmStatic
    fun trackEvent(eventName: String) {
        SharedEventSink.instance.send(eventName)
    }

    fun track(eventName: String, attributes: Map<String, String>) {
        reportEvent(eventName, attributes)
    }
}
