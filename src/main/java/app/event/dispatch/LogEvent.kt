/*
 * Adds category, action, label, an integer value and extra text to BaseEvent's name; toString
 * joins these five fields between decoded separators and leaves out the name and timestamp.
 */
package app.event.dispatch

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class LogEvent(
    name: String,
    val category: String,
    val action: String,
    val label: String,
    val value: Int,
    val extra: String
) : BaseEvent(name) {
    override fun toString(): String {
        return "${decodeString(byteArrayOf(), 168)}$category${decodeString(byteArrayOf(), 33)}$action${decodeString(byteArrayOf(), 142)}$label${NativeStringDecryptor.decryptToString(byteArrayOf(), 69)}$value${NativeStringDecryptor.decryptToString(byteArrayOf(), 11)}$extra${decodeString(byteArrayOf(), 179)}"
    }
}
