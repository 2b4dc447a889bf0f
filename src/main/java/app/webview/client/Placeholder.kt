/*
 * Makes any two Placeholder instances equal, since the class holds no state, and builds its text
 * from a decrypted prefix, the characters null and a closing parenthesis.
 */
package app.webview.client

import com.jra.crypto.NativeStringDecryptor

internal class Placeholder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false
        return true
    }

    // Throws for every instance.
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        val result = StringBuilder()
        result.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 2))
        // StringBuilder.append given a null String appends the four characters null.
        result.append(null as String?)
        result.append(")")
        return result.toString()
    }
}
