/*
 * Holds display and audit settings that Gson fills by JSON field name. Each of the four string
 * fields defaults to a decoded string. Each is* check compares its field with another decoded
 * string using ==, so a flag counts as set only when the configured text matches that value
 * exactly. A null field can match only if the decoded value is also null. The two Int fields
 * default to -1 and 28.
 */
package analytics.event.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

/**
 * Display and audit switches read from configuration.
 */
data class AuditConfig(
    @SerializedName("showPrivacy")
    var showPrivacy: String? = decodeString(byteArrayOf(), 30),

    @SerializedName("showWallpaper")
    var showWallpaper: String? = NativeStringDecryptor.decryptToString(byteArrayOf(), 73),

    @SerializedName("showPermission")
    var showPermission: String? = decodeString(byteArrayOf(), 112),

    @SerializedName("audit")
    var audit: String? = NativeStringDecryptor.decryptToString(byteArrayOf(), 206),

    @SerializedName("modify_version")
    var modifyVersion: Int = -1,

    @SerializedName("maxPerSdk")
    var maxPerSdk: Int = 28
) {
    /** Whether [showPrivacy] holds the expected flag value. */
    fun isShowPrivacy(): Boolean = showPrivacy == NativeStringDecryptor.decryptToString(byteArrayOf(), 195)

    /** Whether [showWallpaper] holds the expected flag value. */
    fun isShowWallpaper(): Boolean = showWallpaper == decodeString(byteArrayOf(), 200)

    /** Whether [audit] holds the expected flag value. */
    fun isAudit(): Boolean = audit == decodeString(byteArrayOf(), 16)

    /** Whether [showPermission] holds the expected flag value. */
    fun isShowPermission(): Boolean = showPermission == NativeStringDecryptor.decryptToString(byteArrayOf(), 241)

    /**
     * Replaces the data class's generated toString. It appends a decoded label before each of the
     * six fields in declaration order, then closes with ')'.
     */
    override fun toString(): String = StringBuilder()
        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 138)).append(showPrivacy)
        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 50)).append(showWallpaper)
        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 235)).append(showPermission)
        .append(decodeString(byteArrayOf(), 198)).append(audit)
        .append(decodeString(byteArrayOf(), 135)).append(modifyVersion)
        .append(decodeString(byteArrayOf(), 51)).append(maxPerSdk)
        .append(')')
        .toString()
}
