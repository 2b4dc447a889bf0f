/*
 * Holds a single debug switch for the LoggerProvider settings; it reads false until setDebug is
 * called.
 */
package app.core.provider;

public final class DebugFlag implements LoggerProvider.LoggerSettings {
    private boolean debug;

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public boolean getDebug() {
        return debug;
    }
}
