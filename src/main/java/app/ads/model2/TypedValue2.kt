/*
 * Holds three strings, first, second and dataPath, as an immutable value whose equality and hash
 * cover all three. Two instances are equal only when every string matches.
 */
package app.ads.model2

import app.codec.decode.decodeString

class TypedValue2 constructor(val first:String, val second:String, val dataPath:String) {

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        result = 31 * result + dataPath.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a null or any other type returns false.
        if (other?.javaClass != TypedValue2::class.java) return false

        other as TypedValue2

        if (first != other.first) return false
        if (second != other.second) return false
        if (dataPath != other.dataPath) return false

        return true
    }

    /**
     * Puts a decoded label before each string and appends a closing one.
     */
    override fun toString(): String = StringBuilder()
        .append(decodeString(byteArrayOf(), 154)).append(first)
        .append(decodeString(byteArrayOf(), 221)).append(second)
        .append(decodeString(byteArrayOf(), 58)).append(dataPath).append(decodeString(byteArrayOf(), 241)).toString()
}
