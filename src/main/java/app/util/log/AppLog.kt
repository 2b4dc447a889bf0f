package app.util.log

import app.logging.Logger2
import com.jra.crypto.BbPzER

/**
 * Writes two strings, joined by a space, to a shared logger.
 */
object AppLog {
    val logger = Logger2.loggerFor(BbPzER.Ooooo00(byteArrayOf(), 191))

    /** Logs an error */
    fun logError(message: String, tag: String) {
        logger.errorSimple("$message $tag")
    }

    /** Logs a debug message */
    fun logDebug(message: String, tag: String) {
        logger.trace("$message $tag")
    }

    /** Logs a warning message */
    fun logWarning(message: String, tag: String) {
        logger.fatal("$message $tag")
    }

    /** Logs an informational message */
    fun logInfo(message: String, tag: String) {
        logger.wtf("$message $tag")
    }
}
