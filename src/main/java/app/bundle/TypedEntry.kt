/*
 * Pairs an integer kind with an optional label and payload, and offers factories that fill in the
 * kind and a label built by string-decoding helpers. toString joins decoded text with the kind,
 * label and payload.
 */
package app.bundle

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class TypedEntry<T>(
    var kind: Int,
    var label: String? = null,
    var payload: T? = null
) {
    /**
     * KIND_ZERO is 0, so this is true only when kind is 0, as for every entry from ofPayload
     * unless kind is later reassigned.
     */
    fun isKindZero(): Boolean {
        return kind == KIND_ZERO
    }

    override fun toString(): String {
        return decodeString(byteArrayOf(), 55) + kind + NativeStringDecryptor.decryptToString(
            byteArrayOf(), 100
        ) + label + NativeStringDecryptor.decryptToString(
            byteArrayOf(), 151
        ) + payload + ")"
    }

    companion object FACTORY {
        private val KIND_ZERO: Int = 0
        private val KIND_ONE: Int = 1

        /**
         * Defaults to kind 1 and leaves payload null, so T is fixed only by the caller's type
         * argument.
         */
        fun <T> create(kind: Int = getKindOne(), label: String? = NativeStringDecryptor.decryptToString(byteArrayOf(), 118)): TypedEntry<T> {
            return TypedEntry(
                kind,
                label
            )
        }

        fun getKindZero(): Int {
            return KIND_ZERO
        }

        fun <T> ofPayload(payload: T): TypedEntry<T> {
            return TypedEntry(
                getKindZero(),
                decodeString(byteArrayOf(), 234),
                payload
            )
        }

        fun getKindOne(): Int {
            return KIND_ONE
        }
    }
}
