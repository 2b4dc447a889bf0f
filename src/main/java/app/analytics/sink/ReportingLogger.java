package app.analytics.sink;

import app.device.ipinfo.SdkLogger;

public interface ReportingLogger extends SdkLogger {
    @Override
    void info(String msg);

    @Override
    void debug(String msg);

    @Override
    void report(String msg, boolean isServer, Throwable thr);
}
