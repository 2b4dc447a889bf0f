package app.core.provider

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * Singleton provider for logging functionality.
 * Provides centralized access to logging with a debug flag check.
 * 
 * Uses lazy initialization for the default logger and the settings.
 */
object LoggerProvider {
    
    /**
     * Settings interface for logger configuration.
     */
    interface LoggerSettings {
        var debug: Boolean
    }
    
    /**
     * Logger interface with tag-based logging methods.
     */
    interface Logger3 {
        /**
         * Creates a new logger with a specific tag prefix.
         *
         * @param tag The tag to prepend to log messages
         * @return Logger instance with bound tag
         */
        fun withTag(tag: String): Logger3
        
        /**
         * Logs error message if debug is enabled.
         *
         * @param tag Message-specific tag, prepended if non-empty
         * @param msg The message to log
         * @param throwable Optional throwable to log with full stack trace
         */
        fun e(tag: String, msg: String, throwable: Throwable? = null)
        
        /**
         * Logs info message if debug is enabled.
         *
         * @param tag Message-specific tag, prepended if non-empty
         * @param msg The message to log
         * @param throwable Optional throwable to log with full stack trace
         */
        fun info(tag: String, msg: String, throwable: Throwable? = null)
        
        /**
         * Logs debug message if debug is enabled.
         *
         * @param tag Message-specific tag, prepended if non-empty
         * @param msg The message to log
         * @param throwable Optional throwable to log with full stack trace
         */
        fun debug(tag: String, msg: String, throwable: Throwable? = null)
        
        /**
         * Logs verbose message if debug is enabled.
         *
         * @param tag Message-specific tag, prepended if non-empty
         * @param msg The message to log
         * @param throwable Optional throwable to log with full stack trace
         */
        fun verbose(tag: String, msg: String, throwable: Throwable? = null)
        
        /**
         * Logs warning message if debug is enabled.
         *
         * @param tag Message-specific tag, prepended if non-empty
         * @param msg The message to log
         * @param throwable Optional throwable to log with full stack trace
         */
        fun w(tag: String, msg: String, throwable: Throwable? = null)
    }

    /**
     * Gets a Logger3 instance for the specified tag.
     * 
     * @param tag The tag to use for this logger
     * @return Logger3 instance
     */
    fun forTag(tag: String): Logger3 {
        // Always falls back to a new TagLogger for the tag.
        return try {
            throw RuntimeException(NativeStringDecryptor.decrypt(byteArrayOf(), 178))
        } catch (e: Throwable) {
            TagLogger(tag)
        }
    }
    
    /**
     * Default logger instance without a specific tag.
     */
    val logger: Logger3
        get() = defaultLogger

    private val defaultLogger: Logger3 by lazy {
        // Always falls back to a TagLogger with an empty tag.
        try {
            throw RuntimeException(decodeString(byteArrayOf(), 182))
        } catch (e: Throwable) {
            TagLogger("")
        }
    }
    
    /**
     * Gets the logger settings for configuration.
     */
    val settings: LoggerSettings
        get() = settingsInternal

    private val settingsInternal: LoggerSettings by lazy {
        // Always falls back to the default DebugFlag settings.
        try {
            throw RuntimeException(decodeString(byteArrayOf(), 209))
        } catch (e: Throwable) {
            DebugFlag()
        }
    }
}
