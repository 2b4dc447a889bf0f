package app.databinding5.Resource.report.sink

/**
 * The report filter held by ReportConfig: events it skips are only logged. app.wallpaper.AppBootstrap registers
 * the one in use, which also gives the extra values to send with the reports.
 */
interface RemoteConfig {
    fun shouldSkip(eventName: String): Boolean

    fun getExtraInfo(): Map<String, String>
}
