package app.event.tracking

/** A simple data class representing a tracking event. */
data class TrackingEvent(
    val category: String,
    val action: String,
    val label: String,
    val value: Int?,
    var screenName: String?
)
