/*
 * Writes verbose log messages through Logger2, but only after AppGlobals reports that it is
 * initialized.
 */
package app.global

import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor

object DebugLog {
    init {
        NativeStringDecryptor.decrypt(byteArrayOf(), 140)
    }

    @JvmStatic
    fun log(message: String) {
        // Messages sent before that point are dropped, not queued.
        if (AppGlobals.initialized) {
            val encTag = decodeString(byteArrayOf(), 73)
            Logger2.logVerbose(encTag,message)
        }

    }
}
