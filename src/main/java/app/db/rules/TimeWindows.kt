package app.db.rules

import app.event.dispatch.SessionStore
import app.module.config.AdCellConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit

object TimeWindows {
    /**
     * Returns the end time of a window of [days] days; 0 ends at the next midnight.
     */
    fun getDayWindowMillis(days: Int): Long {
        return when (days) {
            // Window starts at 00:00:00 of the current day, then +1 day to the future.
            0 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = SessionStore.currentTime()
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                cal.timeInMillis + TimeUnit.HOURS.toMillis(24L)
            }

            1 -> SessionStore.deadlineAfter(TimeUnit.HOURS.toMillis(24L))
            3 -> SessionStore.deadlineAfter(TimeUnit.HOURS.toMillis(24L) * 3)
            7 -> SessionStore.deadlineAfter(TimeUnit.HOURS.toMillis(24L) * 7)
            else -> SessionStore.deadlineAfter(TimeUnit.HOURS.toMillis(24L) * days.toLong())
        }
    }

    /**
     * [startMillis, endMillis) for the day [dayOffset] days after 00:00:00 today.
     *
     * - dayOffset = 0: `[today 00:00:00, tomorrow 00:00:00)`
     * - dayOffset = 1: `[tomorrow 00:00:00, day after tomorrow 00:00:00)`
     *
     * Returns (0, 0) for a negative offset or a current time below 1000 ms.
     */
    fun getDayRange(dayOffset: Int): Pair<Long, Long> {
        val today = SessionStore.currentTime()
        if (today < 1000L || dayOffset < 0) return Pair(0L, 0L)

        val cal = Calendar.getInstance()
        cal.timeInMillis = today
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val start = cal.timeInMillis + TimeUnit.HOURS.toMillis(24L) * dayOffset
        val end = cal.timeInMillis + TimeUnit.HOURS.toMillis(24L) * (dayOffset + 1L)
        return Pair(start, end)
    }

    fun getWindowMillis(config: AdCellConfig): Long = getDayWindowMillis(config.timeFrame)
}
