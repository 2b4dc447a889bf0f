package app.common.log

import ads.core.common.PrefixedLogger

/**
 * The context a log line is written in: the shared logger's prefix (with the process suffix that
 * PrefixedLogger appends to it), put in front of messages that are logged under another tag.
 */
object LogContext {

    @JvmStatic
    fun prefix(): String = PrefixedLogger.getInstance().prefix
}
