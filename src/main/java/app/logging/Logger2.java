/*
 * Provides static logging entry points over one shared TagLogger, plus a cache of one TagLogger
 * per trimmed tag. Many static helpers build a single string from a decoded format, the tag and
 * the message, then pass it to a TagLogger formatting method. Each of those methods (infof,
 * debugf, errorf, warnf, fatalf) ends in debug, which reaches delegate.logVerbose with an empty
 * tag. getInstance creates the shared logger lazily through setTag, and tags pass through trimTag,
 * which memoizes trimmed forms.
 */
package app.logging;

import android.text.TextUtils;

import app.codec.decode.Base64DecodeKt;
import ads.core.common.PrefixedLogger;
import ads.core.common.TextLogger;
import com.jra.crypto.NativeStringDecryptor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public class Logger2 {
    /**
     * Shared logger behind the static helpers. setTag or setInstance replaces it, and getInstance
     * reads it without locking.
     */
    private static TagLogger instance = null;
    /**
     * Per-tag loggers from getLogger, keyed by trimmed tag. Entries are never removed, and this
     * map is separate from instance.
     */
    private static HashMap<String, TagLogger> loggers = new HashMap<>(32);
    /**
     * Maps each raw tag to its trimmed form, so the trim runs once per distinct raw tag that has a
     * non-empty result.
     */
    private static HashMap<String, String> trimmedTags = new HashMap<>(32);

    private Logger2() {}

    public static void logVerbose(String message) {
        getInstance().debug(message);
    }

    @Deprecated
    public static int logVerbose(String tag, String message) {
        // The tag and message become arguments to the decoded format. The combined string goes
        // through debugf to delegate.logVerbose, like every other formatting path, and the int
        // result is always 0.
        getInstance().debugf(Base64DecodeKt.decodeString(new byte[]{}, 176), tag, message);
        return 0;
    }

    @Deprecated
    public static int logWarn(String tag, String message) {
        getInstance().infof(Base64DecodeKt.decodeString(new byte[]{}, 23), tag, message);
        return 0;
    }

    @Deprecated
    public static int logInfo(String tag, String message) {
        getInstance().warnf(Base64DecodeKt.decodeString(new byte[]{}, 152), tag, message);
        return 0;
    }

    @Deprecated
    public static int logWarnLegacy(String tag, String message) {
        getInstance().errorf(Base64DecodeKt.decodeString(new byte[]{}, 155), tag, message);
        return 0;
    }

    @Deprecated
    public static int logVerboseLegacy(String tag, String message) {
        getInstance().fatalf(Base64DecodeKt.decodeString(new byte[]{}, 40), tag, message);
        return 0;
    }

    public static int logDebugMessage(String tag, String message) {
        getInstance().debugf(NativeStringDecryptor.decryptToString(new byte[]{}, 56), tag, message);
        return 0;
    }

    public static int logInfoThrowable(String tag, String message, Throwable throwable) {
        // The throwable is appended by string concatenation, so only its toString text is kept,
        // not its stack trace; a null throwable appends the text null.
        getInstance().fatalf(NativeStringDecryptor.decryptToString(new byte[]{}, 77), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logWarnThrowable(String tag, String message, Throwable throwable) {
        getInstance().warnf(NativeStringDecryptor.decryptToString(new byte[]{}, 133), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logErrorThrowable(String tag, String message, Throwable throwable) {
        getInstance().errorf(Base64DecodeKt.decodeString(new byte[]{}, 11), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logWarnDetailed(String tag, String message, Throwable throwable) {
        getInstance().errorf(NativeStringDecryptor.decryptToString(new byte[]{}, 252), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logDebugThrowable(String tag, String message, Throwable throwable) {
        getInstance().infof(NativeStringDecryptor.decryptToString(new byte[]{}, 212), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logWarnCause(String tag, String message, Throwable throwable) {
        getInstance().errorf(Base64DecodeKt.decodeString(new byte[]{}, 119), tag, message + "\n" + throwable);
        return 0;
    }

    public static int logFatal(String tag, Throwable throwable) {
        // Passes the decoded string as the tag of wtfThrowable and the caller's tag as its
        // message, so delegate.logWarn receives them in that order along with the throwable.
        getInstance().wtfThrowable(Base64DecodeKt.decodeString(new byte[]{}, 212), tag, throwable);
        return 0;
    }

    public static void logError(String message) {
        // Routes through error and wtfThrowable to delegate.logWarn with an empty tag.
        getInstance().errorSimple(message);
    }

    public static void logNotice(String message) {
        // Routes through warn and infoThrowable to delegate.logInfo with an empty tag.
        getInstance().fatal(message);
    }

    public static void logWtf(String message) {
        // Routes through wtfPair and logWithThrowable to delegate.logError with an empty tag.
        getInstance().wtf(message);
    }

    public static void logTrace(String message) {
        // Routes through verbose and traceThrowable to delegate.logDebug with an empty tag.
        getInstance().trace(message);
    }

    // Output is disabled; these only report success.
    public static int logRaw(int priority, int severity, String tag, String message) {
        return 0;
    }

    public static int logAtLevel(int priority, String tag, String message) {
        // The caller's priority moves to the severity slot, and 0 takes the priority slot.
        return logRaw(0, priority, tag, message);
    }

    public static boolean isLoggable(String tag, int priority) {
        return true;
    }

    public static void logThrowable(Throwable throwable, String tag, Object... values) {
        // The tag argument is used as the format string for values, and the delegate logs with an
        // empty tag.
        getInstance().exceptionf(throwable, tag, values);
    }

    /**
     * Returns the stack trace as text, or an empty string when the chain contains an UnknownHostException.
     */
    public static String stackTraceOf(Throwable e) {
        if (e == null) {
            return "";
        }

        // Walks the whole cause chain before printing anything. For example, an IOException caused
        // by an UnknownHostException yields an empty string rather than a trace.
        Throwable current = e;
        while (current != null) {
            if (current instanceof UnknownHostException) {
                return "";
            }
            current = current.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static synchronized void setTag(String tag) {
        tag = trimTag(tag);
        // Because && binds tighter than ||, a missing logger is always created, even for an empty
        // tag, while an existing one is replaced only by a different non-empty tag. For example,
        // with tag net, setTag(" net ") or setTag("") keeps the logger and setTag("db") replaces
        // it.
        if (instance == null
                || !instance.tag.equals(tag)
                && !TextUtils.isEmpty(tag)) {
            instance = new TagLogger(tag);
        }
    }

    public static synchronized void setInstance(TagLogger logger) {
        // A null logger is ignored, so instance keeps its current value.
        if (logger != null) {
            instance = logger;
        }
    }

    // Lazily creates the default logger on first use.
    public static TagLogger getInstance() {
        TagLogger logger = instance;
        if (logger == null) {
            // setTag is synchronized, so if two threads race here, the second finds the same
            // trimmed default tag already set and keeps that logger.
            setTag(Base64DecodeKt.decodeString(new byte[]{}, 133));
            logger = instance;
        }
        return logger;
    }

    private static String trimTag(String tag) {
        // Null and empty tags map to the empty string and are not cached.
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        String trimTag = trimmedTags.get(tag);
        // A cached empty result, such as from an all-blank tag, counts as a miss, so the trim and
        // put repeat on each call.
        if (TextUtils.isEmpty(trimTag)) {
            synchronized (trimmedTags) {
                trimTag = tag.trim();
                trimmedTags.put(tag, trimTag);
            }
        }
        return trimTag;
    }

    public static TagLogger loggerFor(String tag) {
        return getLogger(tag);
    }

    /**
     * Returns the cached logger for the trimmed tag, creating it if needed.
     */
    public static TagLogger getLogger(String tag) {
        tag = trimTag(tag);
        // Unlocked fast path. The lookup repeats inside the lock, so two racing callers end up
        // sharing one logger for a tag. Because keys are trimmed, " a " and "a" share a logger.
        TagLogger logger = loggers.get(tag);
        if (logger != null) {
            return logger;
        }
        synchronized (loggers) {
            logger = loggers.get(tag);
            if (logger != null) {
                return logger;
            }

            logger = new TagLogger(tag);
            loggers.put(tag, logger);
            return logger;
        }
    }

    public static class TagLogger {
        private final String tag;
        private final TextLogger delegate;

        private TagLogger(String tag) {
            this.tag = tag;
            // Each TagLogger gets its own delegate, created by newMutablePrefix with this tag.
            delegate = PrefixedLogger.getInstance().newMutablePrefix(tag);
        }

        public void debug(String message) {
            // Sends the message with an empty tag through info and warnThrowable to
            // delegate.logVerbose. All formatting variants below end here.
            this.info("", message);
        }

        public void infof(String format, Object... values) {
            this.debug(String.format(format, values));
        }

        public void debugf(String format, Object... values) {
            this.debug(String.format(format, values));
        }

        public void errorf(String format, Object... values) {
            this.debug(String.format(format, values));
        }

        public void warnf(String format, Object... values) {
            this.debug(String.format(format, values));
        }

        public void warn(String tag, String message) {
            this.infoThrowable(tag, message, null);
        }

        public void warnThrowable(String tag, String message, Throwable throwable) {
            delegate.logVerbose(tag, message, throwable);
        }

        public void error(String tag, String message) {
            this.wtfThrowable(tag, message, null);
        }

        public void wtfThrowable(String tag, String message, Throwable throwable) {
            delegate.logWarn(tag, message, throwable);
        }

        public void info(String tag, String message) {
            this.warnThrowable(tag, message, null);
        }

        public void infoThrowable(String tag, String message, Throwable throwable) {
            delegate.logInfo(tag, message, throwable);
        }

        public void verbose(String tag, String message) {
            this.traceThrowable(tag, message, null);
        }

        public void traceThrowable(String tag, String message, Throwable throwable) {
            delegate.logDebug(tag, message, throwable);
        }

        public void exceptionf(Throwable throwable, String messageOrFormat, Object... values) {
            // String.format throws on a malformed format or a missing argument, before anything
            // reaches the delegate.
            String message = String.format(messageOrFormat, values);
            delegate.logError("", message, throwable);
        }

        public void fatalf(String format, Object... values) {
            this.debug(String.format(format, values));
        }

        public void logWithThrowable(String tag, String message, Throwable throwable) {
            delegate.logError(tag, message, throwable);
        }

        public void wtf(String message) {
            this.wtfPair("", message);
        }

        public void wtfPair(String tag, String message) {
            this.logWithThrowable(tag, message, null);
        }

        public void errorSimple(String message) {
            this.error("", message);
        }

        public void fatal(String message) {
            this.warn("", message);
        }

        public void trace(String message) {
            this.verbose("", message);
        }

        public static String getTag(TagLogger logger) {
            return logger.tag;
        }
    }
}
