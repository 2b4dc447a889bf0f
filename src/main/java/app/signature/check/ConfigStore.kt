/*
 * Backs the inherited TextLogger tag with a private field that the tag property reads and writes.
 */
package app.signature.check

import ads.core.common.TextLogger
import app.codec.decode.decodeString

object ConfigStore : TextLogger() {

    private var value: String = decodeString(byteArrayOf(), 30)

    override var tag: String
        get() = value
        set(v) { value = v }
}
