package ads.bidding.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * String helpers used by [AdItemInfo] when it copies values from
 * [AdRidInfo], [AdSpaceInfo] and [AdRequestInfo].
 */
object AdTypeMapper {

    /**
     * Returns [value], or a default string when it is null or empty.
     */
    fun ensureNonEmpty(value: String?): String {
        return if (value.isNullOrEmpty()) NativeStringDecryptor.decryptToString(byteArrayOf(), 71) else value
    }

    /**
     * Maps the raw type of [info] to another type string. Two of the raw types
     * are also split by the render type. Unknown raw types are returned as they are.
     */
    fun resolveType(info: AdRidInfo?): String {
        if (info == null) return ""
        return when (info.rawType.hashCode()) {
            112202875 -> if (info.rawType == NativeStringDecryptor.decryptToString(byteArrayOf(), 250)) decodeString(byteArrayOf(), 140) else info.rawType
            108417 -> if (info.rawType == NativeStringDecryptor.decryptToString(byteArrayOf(), 125)) {
                if (info.renderType == decodeString(byteArrayOf(), 87)) NativeStringDecryptor.decryptToString(byteArrayOf(), 182) else NativeStringDecryptor.decryptToString(byteArrayOf(), 18)
            } else {
                info.rawType
            }
            -895866265 -> if (info.rawType == NativeStringDecryptor.decryptToString(byteArrayOf(), 141)) NativeStringDecryptor.decryptToString(byteArrayOf(), 189) else info.rawType
            -985760068 -> if (info.rawType == decodeString(byteArrayOf(), 41)) {
                if (info.renderType == decodeString(byteArrayOf(), 145)) NativeStringDecryptor.decryptToString(byteArrayOf(), 69) else decodeString(byteArrayOf(), 50)
            } else {
                info.rawType
            }
            else -> info.rawType
        }
    }

    fun rawTypeOf(info: AdRidInfo?): String = info?.rawType ?: ""

    /** Returns the value unchanged. */
    @Deprecated("legacy")
    fun passThrough(value: String): String = value
}
