package app.databinding5.Resource.report.sink

/**
 * The report filter held by ReportConfig: events it skips are only logged.
 */
interface RemoteConfig {
    fun shouldSkip(eventName: String): Boolean
}
