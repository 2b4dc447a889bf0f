/*
 * Pairs a status code with a message and keeps one shared EMPTY instance.
 */
package app.ads.model2

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class StatusInfo(val code: Int, val message: String) {

    /**
     * Data class equality compares fields, so the second test matches the same cases as the first.
     */
    val isEmpty get() = this == EMPTY || (code == 0 && message.isEmpty())

    override fun toString(): String {
        return decodeString(byteArrayOf(), 246) + code + NativeStringDecryptor.decrypt(byteArrayOf(), 9) + message + ")"
    }

    companion object Defaults {
        private val EMPTY = StatusInfo(0, "")

        fun getEmpty() = EMPTY

        // Property form for Kotlin callers that write StatusInfo.empty.
        @get:JvmName("emptyValue")
        val empty: StatusInfo get() = EMPTY
    }
}
