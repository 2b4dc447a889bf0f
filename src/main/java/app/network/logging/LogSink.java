package app.network.logging;

import clientsupport.provider.ClientProvider;

public interface LogSink {

    LogSink DEFAULT = new LogSink() {
        @Override
        public void log(int level, String tag, String message) {
            ClientProvider.INSTANCE.record(message, level, null);
        }
    };

    void log(int level, String tag, String message);
}
