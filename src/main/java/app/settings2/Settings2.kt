/*
 * Logs through ScopedLogger under a tag decoded when the object initializes.
 */
package app.settings2

import app.codec.decode.decodeString
import app.log.ScopedLogger

object Settings2 : ScopedLogger() {
    override var tag = decodeString(byteArrayOf(), 128)
}
