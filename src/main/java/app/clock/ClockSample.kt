/*
 * Holds one clock sync: a server date plus the wall-clock and elapsed-realtime readings taken at
 * that moment. isFresh checks whether both device clocks have moved alike since then, and
 * currentTime uses that check as its fallback. ClockSampleStore saves and restores the three
 * fields.
 */
package app.clock

import android.os.SystemClock
import app.codec.decode.decodeString
import app.keyboard.ValueStore
import com.jra.crypto.NativeStringDecryptor
import kotlin.math.abs

class ClockSample(
    var serverDate: Long = 0L,
    var wallAtSync: Long = 0L,
    var elapsedAtSync: Long = 0L
) {
    /**
     * Returns false when no server date is set or it is not positive. Otherwise it compares the
     * two gaps: with wallDiff 60000 and elapsedDiff 59500 the 500 ms gap passes, but a gap of 1000
     * ms or more fails, as happens when the wall clock is changed after the sync.
     */
    fun isFresh(): Boolean {
        if (serverDate <= 0L) return false

        val wallDiff = System.currentTimeMillis() - wallAtSync
        val elapsedDiff = SystemClock.elapsedRealtime() - elapsedAtSync

        ValueStore.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 89),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 189) + wallDiff +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 9) + elapsedDiff
        )

        // Wall clock and elapsed time must have advanced alike (within a second) since the sync
        return abs(wallDiff - elapsedDiff) < 1000L
    }

    fun currentTime(): Long {
        val now = DelayProvider.getInstance().now()
        // Returns the difference when now() from DelayProvider is past serverDate. Otherwise it
        // uses wall-clock time since the sync, but only while the sample is fresh, and 0 when it
        // is not.
        return if (now > serverDate) {
            now - serverDate
        } else if (isFresh()) System.currentTimeMillis() - wallAtSync else 0L
    }

    override fun toString(): String =
        buildString {
            append(NativeStringDecryptor.decryptToString(byteArrayOf(), 161)); append(serverDate)
            append(NativeStringDecryptor.decryptToString(byteArrayOf(), 59)); append(wallAtSync)
            append(decodeString(byteArrayOf(), 144)); append(elapsedAtSync); append(')')
        }

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 239)
    }
}
