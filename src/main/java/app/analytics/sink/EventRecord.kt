package app.analytics.sink

/**
 * The user and device ids AppManager sends with each upload (com.talmetec.AnalyticsInitializer fills it from
 * ReportState and SdkManager's config: device id, user id, OAID, an unused field, token).
 */
data class EventRecord(
    val deviceId: String,
    val userId: String,
    val oaid: String,
    val extra: String,
    val token: String
)
