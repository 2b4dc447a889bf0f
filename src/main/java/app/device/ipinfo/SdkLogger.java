/*
 * Logging contract for a tag message, an event, and a failure with a warning flag and an error.
 */
package app.device.ipinfo;

public interface SdkLogger {

    void logMessage(String tag);

    void logEvent(String message);

    void logFailure(String message, boolean warning, Throwable error);
}
