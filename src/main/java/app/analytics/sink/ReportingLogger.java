/*
 * Narrows SdkLogger to a logger interface that redeclares its event, message and failure methods.
 */
package app.analytics.sink;

import app.device.ipinfo.SdkLogger;

public interface ReportingLogger extends SdkLogger {
    @Override
    void logEvent(String msg);

    @Override
    void logMessage(String msg);

    @Override
    void logFailure(String msg, boolean isServer, Throwable thr);
}
