/*
 * Keeps, for each key, five values in a child preference store, each addressed by the key plus a
 * fixed suffix: four integer slots and one timestamp. DailyCounter wraps one key. Its
 * nextStoredCount raises a running count and then rolls over an hourly count, which is reset when
 * the current hour or day of year differs from the stored timestamp. Its nextValue and
 * nextDailyCount are plain read-then-increment counters. currentSequence reports the hourly count,
 * but only after this instance has run nextStoredCount.
 */
package app.events.bus

import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import com.jra.crypto.NativeStringDecryptor
import java.util.Calendar

/**
 * Per-key counters kept in a preference store; one count restarts when the day or hour changes.
 */
internal object DailyCounterStore {

    private val prefs by lazy { MmkvStore.instance.child(decodeString(byteArrayOf(), 127)) }

    private val keyCache = HashMap<Int, String>(128)
    private val counters = HashMap<String, DailyCounter>(64)

    /**
     * Caches the joined string under the combined hash of both parts, so repeated calls reuse one
     * String.
     */
    private fun buildKey(a: String, b: String): String {
        val hash = (a.hashCode() * 31) + b.hashCode()
        return keyCache[hash] ?: (a + b).also {
            keyCache[hash] = it
        }
    }

    fun getCounter(key: String): DailyCounter {
        val existing = counters[key]
        if (existing != null) return existing

        val created = DailyCounter(key)
        counters[key] = created
        return created
    }

    /**
     * Reads and writes pair up by suffix, each pair sharing one slot: writeCount with readValue,
     * writeSequence with readDailyCount, writeCounter with readCount, and writeValue with
     * readTotal. A slot that was never written reads as 0.
     */
    fun writeCount(key: String, value: Int) {
        prefs.putInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 178)), value)
    }

    fun writeSequence(key: String, value: Int) {
        prefs.putInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 192)), value)
    }

    fun writeTimestamp(key: String, value: Long) {
        prefs.putLong(buildKey(key, decodeString(byteArrayOf(), 133)), value)
    }

    fun writeCounter(key: String, value: Int) {
        prefs.putInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 200)), value)
    }

    fun writeValue(key: String, value: Int) {
        prefs.putInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 3)), value)
    }

    fun readCount(key: String): Int {
        return prefs.getInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 200)), 0)
    }

    fun readTotal(key: String): Int {
        return prefs.getInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 3)), 0)
    }

    fun readDailyCount(key: String): Int {
        return prefs.getInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 192)), 0)
    }

    fun readTimestamp(key: String): Long {
        return prefs.getLong(buildKey(key, decodeString(byteArrayOf(), 133)), 0L)
    }

    fun readValue(key: String): Int {
        return prefs.getInt(buildKey(key, NativeStringDecryptor.decrypt(byteArrayOf(), 178)), 0)
    }

    private fun identity(value: String): String = value

    class DailyCounter(val key: String) {
        /**
         * Counts nextStoredCount calls on this instance only; it is never stored, so a new
         * instance starts at 0.
         */
        var todayCount: Int = 0

        fun readStoredCount(): Int = readCount(key)

        fun writeStoredCount(value: Int) {
            writeCounter(key, value)
        }

        /**
         * Returns the count from before the increment; for example, with 7 stored it returns 7 and
         * leaves 8.
         */
        fun nextStoredCount(): Int {
            todayCount++
            val previous = readStoredCount()
            writeStoredCount(previous + 1)
            rollOver()
            return previous
        }

        fun nextValue(): Int {
            val value = readTotal()
            writeValue(value + 1)
            return value
        }

        fun nextDailyCount(): Int {
            val sequence = readDailyCount()
            writeSequence(sequence + 1)
            return sequence
        }

        fun currentSequence(): Int {
            isSameHour()
            // The reset check runs first, so an hourly count left from an earlier hour or day
            // reads as 0.
            if (todayCount == 0) return 0
            return readValue(key)
        }

        /**
         * Returns true and resets the count when the day or hour differs from the recorded timestamp.
         */
        private fun isSameHour(): Boolean {
            val recordedDate = Calendar.getInstance()
            recordedDate.timeInMillis = getTimestamp()

            val now = Calendar.getInstance()
            val newDay = now.get(Calendar.DAY_OF_YEAR) != recordedDate.get(Calendar.DAY_OF_YEAR)
            val newHour = now.get(Calendar.HOUR_OF_DAY) != recordedDate.get(Calendar.HOUR_OF_DAY)
            val result = newDay || newHour
            if (result) {
                writeCount(0)
                return true
            }
            return false
        }

        private fun rollOver() {
            val recordedTimestamp = getTimestamp()
            val currentTimestamp = System.currentTimeMillis()
            // Must run before writeTimestamp, because it compares against the previous timestamp;
            // when it finds a change, it has already written 0.
            val changed = isSameHour()
            writeTimestamp(currentTimestamp)
            // A timestamp below 1000 means none has been recorded yet, since reads default to 0,
            // so the hourly count starts at 1.
            if (recordedTimestamp < 1000L) {
                writeCount(1)
                return
            }
            if (!changed) {
                // Example: the last write was at 10:15 with a count of 3; at 10:40 the count
                // becomes 4, and at 11:05 it is reset to 0 and then set to 1.
                val sequence = readValue(key)
                writeCount(sequence + 1)
            } else {
                writeCount(1)
            }
        }

        fun readDailyCount() = DailyCounterStore.readDailyCount(key)
        fun readTotal() = DailyCounterStore.readTotal(key)
        fun getTimestamp(): Long = DailyCounterStore.readTimestamp(key)
        fun writeCount(value: Int) {
            DailyCounterStore.writeCount(key, value)
        }
        fun writeSequence(value: Int) {
            DailyCounterStore.writeSequence(key, value)
        }
        fun writeTimestamp(value: Long) { DailyCounterStore.writeTimestamp(key, value) }
        fun writeValue(value: Int) {
            DailyCounterStore.writeValue(key, value)
        }
    }
}
