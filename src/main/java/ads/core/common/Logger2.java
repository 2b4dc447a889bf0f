/*
 * Logging contract for the ad code: priority constants plus one log method that takes a priority,
 * tag, message and optional throwable.
 */
package ads.core.common;

public interface Logger2 {

    int WARN = 5;

    int primaryTag = 3;

    int ERROR = 6;

    int secondaryTag = 4;

    int VERBOSE = 2;

    /**
     * Holds the same five priority numbers as the interface constants, 2 through 6, which match
     * the values of android.util.Log's priority constants; the private constructor leaves INSTANCE
     * as the only object.
     */
    final class Priority {

        private Priority() {}

        public static final int VERBOSE = 2;

        public static final int primaryTag = 3;

        public static final int secondaryTag = 4;

        public static final int WARN = 5;

        public static final int ERROR = 6;

        public static final Priority INSTANCE = new Priority();
    }

    /**
     * Exposes the single Priority object through the interface.
     */
    public static final Priority clientLazy = Priority.INSTANCE;

    public abstract void log(int priority, String tag, String message, Throwable throwable);

   
}
