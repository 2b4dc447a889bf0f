/*
 * Immutable record of one event's name, category, action, label and payload, with a toString that
 * puts a runtime-decoded string before each field and ends with a closing parenthesis.
 */
package app.analytics.sink

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class AppContext(
    val eventName: String,
    val category: String,
    val action: String,
    val label: String,
    val payload: String,
) {
    override fun toString(): String =
        StringBuilder()
                .append(NativeStringDecryptor.decrypt(byteArrayOf(), 27)).append(eventName)
                .append(NativeStringDecryptor.decrypt(byteArrayOf(), 242)).append(category)
                .append(decodeString(byteArrayOf(), 1)).append(action)
                .append(decodeString(byteArrayOf(), 33)).append(label)
                .append(NativeStringDecryptor.decrypt(byteArrayOf(), 90)).append(payload).append(')').toString()
}
