package app.analytics.limit

import app.codec.decode.decodeString
import app.login.prefs.PrefsFacade
import com.jra.crypto.NativeStringDecryptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Per-day event counter, stored in preferences as "<date>_<count>". */
object DailyCounter {
    const val DAILY_LIMIT = 10

    @JvmField
    val TAG: String = decodeString(byteArrayOf(), 144)

    fun getCount(event: String): Int {
        val stored = PrefsFacade.getString(sanitizeKey(event), "")
        if (stored.isEmpty()) return 0
        val parts = stored.split("_")
        if (parts.size != 2) return 0
        return if (getToday() == parts[0]) parts[1].toIntOrNull() ?: 0 else 0
    }

    fun setCount(event: String, count: Int): Boolean {
        PrefsFacade.putString(sanitizeKey(event), getToday() + "_" + count)
        return true
    }

    /** Checks whether the counter is still under the daily limit. */
    fun isUnderLimit(count: Int): Boolean = count < 10
    /** Returns whether the event's count for today is still under the daily limit. */
    fun shouldCount(event: String): Boolean = isUnderLimit(getCount(event))

    private fun getToday(): String =
        SimpleDateFormat(NativeStringDecryptor.decrypt(byteArrayOf(), 164), Locale.getDefault()).format(Date())

    private fun sanitizeKey(key: String): String =
        StringBuilder().append(decodeString(byteArrayOf(), 22)).append(key).toString()
}
