/*
 * Static string helpers plus a shared thread pool and application context.
 */
package app.shared.util;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ValueUtils {
    /**
     * Five core threads, nine max, one-second keep-alive; the deque is unbounded, so tasks queue
     * instead of growing the pool past five.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 9, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque());
    public static Context appContext;

    /**
     * Null, empty or unparsable input such as "abc" returns defaultValue; "12" returns 12.
     */
    public static int parseIntOr(String str, int defaultValue) {
        try{
            return str != null && str.length() > 0? Integer.parseInt(str) : defaultValue;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
    // '$' or '.'
    public static boolean isSeparator(int c) {
        return c == 36 || c == 46;
    }
}
