package app.event.dispatch

import app.codec.decode.decodeString

/**
 * Named event with its attached items and creation time.
 */
open class BaseEvent(val name: String) {
    var items: List<BidResultCallback> = emptyList()
    var timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        return "${decodeString(byteArrayOf(), 153)}$name${decodeString(byteArrayOf(), 166)}"
    }
}
