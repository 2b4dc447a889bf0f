package analytics.dispatch

/** The [Analytics] registry's delegates are [Publisher2]s: each may stop an event before the sinks get it. */
typealias EventDelegate = Publisher2
