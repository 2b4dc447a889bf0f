package app.clock

import android.os.SystemClock

/**
 * Server-time base: the last [ClockSample] taken from a server's HTTP Date header
 * (through [HttpClockSource], kept in prefs), and the time it gives now.
 */
class DelayProvider private constructor() {

    private val source = HttpClockSource()

    fun sampleSource(): HttpClockSource = source

    /** The last clock sample, read from prefs on first use. */
    fun getServerDate(): ClockSample? = source.getCachedSample()

    /** Server time now while the last sample is fresh (taken since boot, wall clock not moved); otherwise the wall clock. */
    fun now(): Long {
        val sample = getServerDate()
        if (sample != null && sample.isFresh()) {
            val elapsed = SystemClock.elapsedRealtime() - sample.elapsedAtSync
            if (elapsed >= 0L) return sample.serverDate + elapsed
        }
        return System.currentTimeMillis()
    }

    // Uptime of the last fallback request per kind; 0 until one is made.
    private var userRefreshAt = 0L
    private var sessionRefreshAt = 0L

    /** Notes that a user-info fallback request is being made now. */
    fun markUserRefresh() {
        userRefreshAt = SystemClock.elapsedRealtime()
    }

    /** Notes that a session fallback request is being made now. */
    fun markSessionRefresh() {
        sessionRefreshAt = SystemClock.elapsedRealtime()
    }

    /** Milliseconds since the last user-info fallback request; [Long.MAX_VALUE] before the first. */
    fun elapsedSinceUserRefresh(): Long =
        if (userRefreshAt == 0L) Long.MAX_VALUE else SystemClock.elapsedRealtime() - userRefreshAt

    /** Milliseconds since the last session fallback request; [Long.MAX_VALUE] before the first. */
    fun elapsedSinceSessionRefresh(): Long =
        if (sessionRefreshAt == 0L) Long.MAX_VALUE else SystemClock.elapsedRealtime() - sessionRefreshAt

    /** Forgets the sample held in memory; the next read loads it again from prefs. */
    fun reset() {
        source.clearCachedSample()
    }

    companion object {
        @JvmField
        val instance: DelayProvider = DelayProvider()

        @JvmStatic
        fun getInstance(): DelayProvider = instance
    }
}
