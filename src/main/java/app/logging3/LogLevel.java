/*
 * Logging levels whose ordinal() rises from LevelDebug (0) to LevelNone (4).
 */
package app.logging3;

public enum LogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
