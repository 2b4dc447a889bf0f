package app.fragment.nav

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateUtils {
    @JvmField
    val PATTERN_1: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 161)
    @JvmField
    val PATTERN_2: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 215)
    @JvmField
    val PATTERN_3: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 124)
    @JvmField
    val PATTERN_4: String = decodeString(byteArrayOf(), 244)
    @JvmField
    val PATTERN_5: String = decodeString(byteArrayOf(), 84)
    @JvmField
    val PATTERN_6: String = decodeString(byteArrayOf(), 250)
    private fun daysBetween(startDate: Long, endDate: Long): Int {
        var date1 = startDate
        var date2 = endDate
        if (date1 >= date2) {
            val temp = date1
            date1 = date2
            date2 = temp
        }
        var dayOfWeek = 0
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.timeInMillis = date1
        cal2.timeInMillis = date2
        val y1 = cal1[Calendar.YEAR]
        val y2 = cal2[Calendar.YEAR]
        if (y2 > y1) {
            val d1 = cal1[Calendar.DAY_OF_YEAR]
            val d2 = cal2[Calendar.DAY_OF_YEAR]
            for (y in y1..y2) {
                dayOfWeek += if (y == y1) {
                    if (GregorianCalendar()
                            .isLeapYear(y1)
                    ) 366 - d1 else 365 - d1
                } else if (y == y2) {
                    d2
                } else {
                    if (GregorianCalendar()
                            .isLeapYear(y)
                    ) 366 else 365
                }
                if (y == y2) break
            }
        } else if (y2 == y1) {
            val d1 = cal1[Calendar.DAY_OF_YEAR]
            val d2 = cal2[Calendar.DAY_OF_YEAR]
            dayOfWeek = d2 - d1
        }
        return dayOfWeek
    }

    /**
     * Parse a date string with the specified pattern
     * @param dateString Date string to parse
     * @param pattern Date format pattern
     * @return Date object or null if parsing fails
     */
    fun parseDate(dateString: String, pattern: String): Date? {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return try {
            sdf.parse(dateString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Format a date to a string with the specified pattern
     * @param date Date object to format
     * @param pattern Date format pattern
     * @return Formatted date string
     */
    fun formatDate(date: Date, pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Check if the given date is today
     * @param dateMillis Date in milliseconds
     * @return true if the date is today
     */
    fun isToday(dateMillis: Long): Boolean {
        val days = daysSince(dateMillis)
        return days == 0
    }

    /**
     * Get the number of days between the given date and today
     * @param dateMillis Date in milliseconds
     * @return Number of days since the given date
     */
    fun daysSince(dateMillis: Long): Int {
        val today = Date().time
        return daysBetween(dateMillis, today)
    }

    /**
     * Format a timestamp into a date string using the provided pattern
     * @param timestamp Unix timestamp in milliseconds
     * @param pattern Date format pattern
     * @return Formatted date string
     */
    fun formatTimestamp(timestamp: Long, pattern: String): String {
        val date = Date(timestamp)
        return formatDate(date, pattern)
    }
}
