/*
 * Holds one header name and value, with data-class equality and hashing.
 */
package app.coroutines.dispatch

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class HeaderEntry(
    val name: String,
    val value: String
) {
    /**
     * Builds a decoded prefix, the name, a decoded separator, the value, then ')'.
     */
    override fun toString(): String = StringBuilder()
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 153))
            .append(name)
            .append(decodeString(byteArrayOf(), 227)).append(value).append(')').toString()
}
