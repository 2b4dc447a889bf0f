/*
 * Shared logger object whose only change is its decoded log tag.
 */
package app.ads.config2

import ads.core.common.TextLogger
import app.codec.decode.decodeString

object GlobalConfig : TextLogger() {
    override var tag: String = decodeString(ByteArray(0), 206)
}
