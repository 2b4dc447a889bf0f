package app.connection

import app.ads.model2.AdEvent

/** One tracked ad request that [UsageTracker] counts: its event (start or end), source, year label, index and group. */
class ConnectionTarget(
    val event: AdEvent,
    val artist: String,
    val year: String,
    val track: Int,
    val title: String,
)
