/*
 * Helpers for deciding on a rating prompt: a day count between two timestamps, a cached check of
 * whether less than one day has passed since a start time, and a percentage roll. shouldShowRating
 * reads a duration from SdkManager, uses it as the start time in milliseconds, and stores the
 * boolean in a TimedCache created with three hours.
 */
package app.assets.picker

import app.binding.layout.SdkManager
import app.logging.Logger2
import app.network.util.TimedCache
import app.codec.decode.decodeString
import java.util.Calendar
import java.util.concurrent.TimeUnit

object RatingGate {
    private val cache = TimedCache<Boolean>(TimeUnit.HOURS.toMillis(3))

    /**
     * 根据输入的两个时间戳，返回日历类对应的天数
     * @param fromDateInMillis 起始时间 单位毫秒
     * @param toDateInMillis   终止时间 单位毫秒
     * @return 时间差
     */
    fun daysBetween(fromDateInMillis: Long, toDateInMillis: Long): Int {
        // The count compares calendar days, not 24-hour spans: 23:00 to 01:00 the next day gives
        // 1, and 1 March to 3 March gives 2 in either order.
        val startCal = Calendar.getInstance()
        val endCal = Calendar.getInstance()
        startCal.setTimeInMillis(fromDateInMillis)
        endCal.setTimeInMillis(toDateInMillis)
        val start_day = startCal.get(Calendar.DAY_OF_YEAR)
        val end_day = endCal.get(Calendar.DAY_OF_YEAR)
        if (startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR)) {
            //如果年份不同的话，直接返回默认365，不去计算。
            //因为： 本方法的调用者 并不关心 相隔一年和相隔2年的区别
            return 365
        } else {
            //如果年份相同，则直接返回 天数差。
            if (start_day == end_day) {
                //如果天数相同，则立即返回0
                return 0
            } else {
                //哪个时间在前不重要，所以取绝对值
                return Math.abs(end_day - start_day)
            }
        }
    }

    fun elapsedDaysSince(sinceMillis: Long, nowMillis: Long): Int {
        // Values below 1000 count as unset and give 0, as does a now that is not after since.
        if (sinceMillis < 1000L) return 0
        if (nowMillis <= sinceMillis) return 0
        val days = daysBetween(sinceMillis, nowMillis)
        Logger2.logError(decodeString(byteArrayOf(), 61) + days)
        return if (days > 0) days else 0
    }

    /**
     * 起始时间距今不足一天时返回 true，结果缓存 3 小时。
     */
    fun shouldShowRating(): Boolean {
        // When the cache returns null, the value is computed from a blocking read and stored;
        // otherwise the cached value is returned.
        val cachedVal = if (cache.get() == null) {
            val dur = SdkManager.getSingleDuration().blockingGet()!!
            val installDays = elapsedDaysSince(dur.toLong(), System.currentTimeMillis())
            val blocked = installDays < 1
            cache.set(blocked)
            blocked
        } else {
            cache.get()!!
        }
        if (cachedVal) {
            return true
        }
        return false
    }

    fun rollChance(percent: Int): Boolean {
        // r is always in 0..99, so a percent of 30 is true for 30 of the 100 values; 0 or less is
        // never true, and 100 or more is always true.
        val r = (Math.random() * 100).toInt()
        return r < percent
    }


}
