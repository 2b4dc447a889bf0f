/*
 * Logger whose tag is decoded at runtime; EventSink logs dropped events through it.
 */
package app.analytics.sink

import app.codec.decode.decodeString
import app.log.ScopedLogger

object ChannelNameHolder : ScopedLogger() {
    override var tag: String = decodeString(byteArrayOf(), 1)
}
