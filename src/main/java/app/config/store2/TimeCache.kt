/*
 * Estimates the current local time from a seconds value held in MmkvStore, converting it once to
 * zone-shifted epoch milliseconds and memoizing it in cachedNow. getSyncedNow prefers that value,
 * otherwise falls back to the wall-clock timestamp of TimeCache2's primary entry, and logs which
 * source it used; getTimeDrift measures how far the system clock is from that result.
 */
package app.config.store2

import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.util.TimeZone

object TimeCache {
    private var cachedNow: Long = 0

    private val TIME_CACHE_SAMPLE_KEY =
        NativeStringDecryptor.decryptToString(byteArrayOf(), 214)

    private val config: ScopedLogger
        get() =
            Settings2.withTag(TIME_CACHE_SAMPLE_KEY)

    private val sampleTime: Long
        get() = TimeCache2.ensurePrimary().getPrimaryEntry()?.wallClockTimestamp ?: 0

    fun setSampleTime(value: Long) {
        with(MmkvStore.instance) {
            putLong(TIME_CACHE_SAMPLE_KEY, value)
        }
    }

    var storedString: String
        get() =
            MmkvStore.instance.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 111), "")
        set(value) {
            MmkvStore.instance.putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 111), value)
        }

    val storedLong: Long
        get() =
            MmkvStore.instance.getLong(decodeString(byteArrayOf(), 232), 0L)

    /**
     * The stored value is in seconds; it is converted to milliseconds and
     * shifted by the default time zone offset.
     */
    fun getLocalEpochMillis(): Long {
        // For example, a stored 1_700_000_000 seconds becomes 1_700_000_000_000 ms, and a zone at
        // UTC+1 adds 3_600_000 to give 1_700_003_600_000.
        val wallClockEpochMillis = storedLong * 1000

        if (wallClockEpochMillis <= 0) return 0L

        val offset = TimeZone.getDefault().getOffset(wallClockEpochMillis)
        val localEpochMillis = wallClockEpochMillis + offset
        // A negative zone offset near the epoch can push the sum to zero or below, which is also
        // reported as 0.
        if (localEpochMillis <= 0) return 0L

        return localEpochMillis
    }

    var storedInt: Int
        get() =
            MmkvStore.instance.getInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 8), 0)
        set(value) {
            MmkvStore.instance.putInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 8), value)
        }


    fun getTimeDrift(): Long {
        // With system time 10_000 and synced time 9_400 the drift is 600; if neither source has a
        // value the synced time is 0 and the drift equals the whole system time.
        return kotlin.math.abs(System.currentTimeMillis() - getSyncedNow())
    }

    fun getCachedEpochMillis(): Long {
        // Once a positive value is cached it is never recomputed, so later changes to storedLong
        // are not seen; a zero result is retried on every call.
        if (cachedNow <= 0) {
            synchronized(this) {
                cachedNow = getLocalEpochMillis()
            }
        }
        return cachedNow.coerceAtLeast(0L)
    }

    // Falls back to the remote sample's wall clock time when no local value is stored.
    fun getSyncedNow(): Long {
        val realTime = getCachedEpochMillis()
        return when {
            realTime > 0 -> {
                config.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 31),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 180) + realTime + "]"
                )
                realTime
            }

            else -> {
                config.debug(
                    decodeString(byteArrayOf(), 199),
                    StringBuilder().append(decodeString(byteArrayOf(), 15)).append(sampleTime).append(']').toString()
                )
                // This is the primary entry's wallClockTimestamp rather than a server timestamp,
                // and is 0 when no primary entry exists.
                sampleTime
            }
        }
    }
}
