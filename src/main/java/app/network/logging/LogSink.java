/*
 * Destination for log lines; DEFAULT hands the message and level to OkHttp's Platform logger and
 * ignores the tag.
 */
package app.network.logging;

import okhttp3.internal.platform.Platform;

public interface LogSink {

    LogSink DEFAULT = new LogSink() {
        @Override
        public void log(int level, String tag, String message) {
            Platform.get().log(message, level, null);
        }
    };

    void log(int level, String tag, String message);
}
