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

    /** Server time now when a sample was taken since boot; otherwise the wall clock. */
    fun now(): Long {
        val sample = getServerDate()
        if (sample != null && sample.serverDate > 0L) {
            val elapsed = SystemClock.elapsedRealtime() - sample.elapsedAtSync
            if (elapsed >= 0L) return sample.serverDate + elapsed
        }
        return System.currentTimeMillis()
    }

    /** Forgets the sample held in memory; the next read loads it again from prefs. */
    fun reset() {
        source.clearCachedSample()
    }

    companion object {
        private val instance: DelayProvider by lazy { DelayProvider() }

        @JvmStatic
        fun getInstance(): DelayProvider = instance
    }
}
