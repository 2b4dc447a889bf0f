/*
 * Gson-mapped value that pairs a name with a priority, where -1 marks an unset priority, plus a
 * runtime-only tag that Gson skips. Equality compares name, priority and tag, while the hash
 * leaves out tag, so equal objects still hash alike.
 */
package app.text.mapping

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.Transient

class TaggedValue(
    @SerializedName("u") val name: String,
    @SerializedName("v") val priority: Int = PRIORITY_UNSET
) {
    @Transient var tag: Int = 0

    val isUnset: Boolean get() = priority == PRIORITY_UNSET

    /**
     * The comparison is strict, so an unset priority of -1 counts as above only thresholds below
     * -1.
     */
    fun isPriorityAbove(threshold: Int): Boolean = priority > threshold

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as TaggedValue
        if (name != other.name) return false
        if (priority != other.priority) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int = 31 * name.hashCode() + priority

    override fun toString(): String =
        "${decodeString(byteArrayOf(), 37)}$name${NativeStringDecryptor.decryptToString(byteArrayOf(), 163)}$priority)"

    companion object {
        const val PRIORITY_UNSET = -1
    }
}
