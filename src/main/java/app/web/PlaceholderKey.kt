package app.web

import app.codec.decode.decodeString

class PlaceholderKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderKey) return false
        return true
    }

    override fun hashCode(): Int {
        // The only field is always null, so hashing it fails.
        throw NullPointerException()
    }

    override fun toString(): String {
        return StringBuilder().append(decodeString(byteArrayOf(),208)).append(null as Any?).append(')').toString()
    }
}
