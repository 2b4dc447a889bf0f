/*
 * Calendar helpers that compare the current moment against a clock time today and check whether a
 * timestamp shares today's day of year, both in the default time zone and locale.
 */
package app.config.store2;

import java.util.Calendar;

import kotlin.Pair;

/**
 * 时间工具类
 */
public final class TimeUtil {

    private TimeUtil() {}

    public static final TimeUtil INSTANCE = new TimeUtil();

    /**
     * 检查当前时间是否晚于指定时间
     */
    public final boolean isNowAfter(int hour, int minute) {
        Calendar currentTime = Calendar.getInstance();

        Calendar today = Calendar.getInstance();
        // Only hour and minute are replaced; seconds and milliseconds keep this instance's own
        // current values, so at 09:30:15 isNowAfter(9, 30) compares against about 09:30:15 and
        // returns false.
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, minute);

        return currentTime.after(today);
    }

    /**
     * 检查时间戳与当前时间是否处于一年中的同一天，并返回当前时间
     */
    public final Pair<Boolean, Calendar> checkSameDay(long timestamp) {
        Calendar currentTime = Calendar.getInstance();

        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timestamp);

        // Only DAY_OF_YEAR is compared, not the year, so January 5 of two different years also
        // counts as the same day.
        boolean sameDay = (currentTime.get(Calendar.DAY_OF_YEAR) == targetTime.get(Calendar.DAY_OF_YEAR));
        return new Pair<>(sameDay, currentTime);
    }

}
