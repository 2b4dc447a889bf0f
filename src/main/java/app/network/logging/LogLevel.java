package app.network.logging;

/** How much HttpLoggingInterceptor writes: nothing, the request and response lines, or also headers and bodies. */
public enum LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
