/*
 * A static helper that writes to the java.util.logging logger named by the tag, at INFO for
 * priority 4 and WARNING for every other priority.
 */
package app.network.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils {

    public LogUtils() {
        throw new UnsupportedOperationException();
    }

    public static void log(int priority, String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        if (priority != 4) {
            logger.log(Level.WARNING, msg);
        } else {
            logger.log(Level.INFO, msg);
        }
    }
}
