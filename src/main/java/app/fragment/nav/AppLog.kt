package app.fragment.nav

import app.codec.decode.StringDecoder
import app.platform.support.common.logging.api.LogFactory

object AppLog {
    private val logger = LogFactory.loggerFor(StringDecoder.decodeString(byteArrayOf(), 169))
    val getLogger: LogFactory.LogWriter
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
