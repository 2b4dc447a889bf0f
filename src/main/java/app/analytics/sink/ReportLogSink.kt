package app.analytics.sink

/** Receives the reporting layer's own log lines; errors may be forwarded as events. */
interface ReportLogSink {
    fun logDebug(message: String)

    fun logWarning(message: String)

    fun logError(message: String, isFatal: Boolean, exception: Throwable?)
}
