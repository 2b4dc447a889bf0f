/*
 * Persists three values in one SharedPreferences file opened in private mode (mode 0): a start
 * time, a last time and an attempt count. Each getter returns 0 when its key is absent. Each
 * setter commits with apply, which updates memory at once and writes to disk asynchronously.
 */
package app.db.events

import app.codec.decode.decodeString
import app.analytics.sink.AppManager as SdkContainer
import com.jra.crypto.NativeStringDecryptor

object PrefsStore {
    /**
     * The file is opened on first access, so the SDK container must already hold a context by
     * then.
     */
    private val prefs by lazy {
        SdkContainer.getInstance().context.getSharedPreferences(NativeStringDecryptor.decryptToString(byteArrayOf(), 177), 0)
    }

    val startKey = NativeStringDecryptor.decryptToString(byteArrayOf(), 194)
    val timeKey = decodeString(byteArrayOf(), 125)
    val attemptsKey = decodeString(byteArrayOf(), 211)

    fun getStartTime(): Long {
        return prefs.getLong(startKey, 0L)
    }

    fun updateStartTime(value: Long) {
        prefs.edit()
            .putLong(startKey, value)
            .apply()
    }

    fun getLastTime(): Long {
        return prefs.getLong(timeKey, 0L)
    }

    fun updateLastTime(value: Long) {
        prefs.edit().putLong(timeKey, value)
            .apply()
    }
    fun getAttempts(): Int {
        return prefs.getInt(attemptsKey, 0)
    }

    fun updateAttempts(value: Int) {
        prefs.edit().putInt(attemptsKey, value).apply()
    }
}
