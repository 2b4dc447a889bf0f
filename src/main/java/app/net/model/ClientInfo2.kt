package app.net.model

/** The app and device values a tracking listener hands to the tracking SDK (sdk.tracking.callback.TrackingListener.getResult). */
data class ClientInfo2(
    val deviceId: String,
    val osVersion: String,
    val appVersion: String,
    val channel: String
)
