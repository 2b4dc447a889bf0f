package analytics.dispatch

/** Sinks registered with [EventDispatcher] are [EventSink]s. */
typealias EventTracker = EventSink
