/*
 * Sends messages to DebugLog after a decoded prefix, and decrypts a private marker.
 */
package app.databinding.feature

import app.codec.decode.decodeString
import app.global.DebugLog
import com.jra.crypto.NativeStringDecryptor

fun log(msg: String) {
    DebugLog.log(decodeString(byteArrayOf(), 250) + msg)
}

private val initializedMarker = NativeStringDecryptor.decrypt(byteArrayOf(), 9)
