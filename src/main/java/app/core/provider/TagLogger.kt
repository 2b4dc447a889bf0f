package app.core.provider

import app.logging.Logger2
import app.codec.decode.decodeString

/**
 * Tag-based logger implementation with debug flag check.
 * Only logs if debug is enabled in LoggerSettings.
 */
class TagLogger(private val tag: String) : LoggerProvider.Logger3 {
    
    /**
     * Formats the message with the provided tag if non-empty.
     *
     * @param tag The message-specific tag to prepend
     * @param msg The original message
     * @return Formatted message string
     */
    private fun formatMessage(tag: String, msg: String): String {
        return if (tag.isNotEmpty()) {
            StringBuilder().append(tag).append(decodeString(byteArrayOf(25, 57), 177)).append(msg).toString()
        } else {
            msg
        }
    }
    
    /**
     * Checks if debug logging is enabled via settings.
     *
     * @return true if debug is enabled, false otherwise
     */
    private fun isDebugEnabled(): Boolean {
        return LoggerProvider.settings.debug
    }
    
    override fun withTag(tag: String): LoggerProvider.Logger3 {
        return TagLogger(tag)
    }
    
    override fun e(tag: String, msg: String, e: Throwable?) {
        if (!isDebugEnabled()) return
        Logger2.logWarnThrowable(this.tag, formatMessage(tag, msg), e)
    }
    
    override fun info(tag: String, msg: String, e: Throwable?) {
        if (!isDebugEnabled()) return
        Logger2.logWarnThrowable(this.tag, formatMessage(tag, msg), e)
    }
    
    override fun debug(tag: String, msg: String, e: Throwable?) {
        if (!isDebugEnabled()) return
        Logger2.logWarnThrowable(this.tag, formatMessage(tag, msg), e)
    }
    
    override fun verbose(tag: String, msg: String, e: Throwable?) {
        if (!isDebugEnabled()) return
        Logger2.logWarnThrowable(this.tag, formatMessage(tag, msg), e)
    }
    
    override fun w(tag: String, msg: String, e: Throwable?) {
        if (!isDebugEnabled()) return
        Logger2.logWarnThrowable(this.tag, formatMessage(tag, msg), e)
    }
}
