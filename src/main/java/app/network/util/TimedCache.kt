package app.network.util

import android.os.SystemClock

/**
 * Holds one value for a fixed time: get() gives it back until ttlMillis have passed since set(), then null.
 */
class TimedCache<T>(private val ttlMillis: Long) {
    private var value: T? = null
    private var storedAt = 0L

    @Synchronized
    fun get(): T? {
        if (value != null && SystemClock.elapsedRealtime() - storedAt > ttlMillis) {
            value = null
        }
        return value
    }

    @Synchronized
    fun set(newValue: T?) {
        value = newValue
        storedAt = SystemClock.elapsedRealtime()
    }
}
