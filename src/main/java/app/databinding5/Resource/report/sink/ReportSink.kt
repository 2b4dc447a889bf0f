package app.databinding5.Resource.report.sink

import android.app.Application

/**
 * Where analytics reports go (EventSink logs them; SharedEventSink forwards to one).
 */
interface ReportSink {
    fun logStatus(status: Int)

    fun logEvent(category: String, action: String, label: String, extras: Map<String, Any>)

    fun logCount(count: Int)

    fun logError(error: Int)

    fun logWithExtras(key: String, map: Map<String, String>)

    fun init(application: Application)

    fun send(event: String)
}
