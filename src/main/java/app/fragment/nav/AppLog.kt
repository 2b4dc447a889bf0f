/*
 * Routes tagged messages to one shared logger, joining tag and message with a single space into
 * one string per call.
 */
package app.fragment.nav

import app.codec.decode.decodeString
import app.logging.Logger2 as LogFactory

object AppLog {
    /**
     * Created once, when the object is first used, and handed out unchanged through getLogger.
     */
    private val logger = LogFactory.loggerFor(decodeString(byteArrayOf(), 169))
    val getLogger: LogFactory.TagLogger
        get() = logger

    fun debug(tag: String, msg: String) {
        logger.trace("$tag $msg")
    }

    fun info(tag: String, msg: String) {
        logger.errorSimple("$tag $msg")
    }

    fun warn(tag: String, msg: String) {
        logger.fatal("$tag $msg")
    }

    fun error(tag: String, msg: String) {
        logger.wtf("$tag $msg")
    }
}
