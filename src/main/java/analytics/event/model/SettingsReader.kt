/*
 * Reads typed configuration values from the string map returned by SettingsStore.getValues().
 * Every accessor goes through getString, which yields empty text when nothing is stored, then
 * parses it with Kotlin's toXxxOrNull and falls back to the caller's default when the text is
 * missing or unparsable. The named accessors work out their key on every call through decodeString
 * or NativeStringDecryptor rather than holding it in a field. Booleans are built on getInt, and
 * lists are parsed from JSON through JsonUtils using a Gson TypeToken.
 */
package analytics.event.model

import app.codec.decode.decodeString
import app.keyboard.JsonUtils
import app.page.core.common.events.config.AppHolder
import com.google.gson.reflect.TypeToken
import com.jra.crypto.NativeStringDecryptor

object SettingsReader {

    // Returns the stored raw value, or an empty string when the key or the store is missing.
    fun getString(vendor: String): String = SettingsStore.getValues()?.get(vendor).orEmpty()

    /**
     * Missing and non-numeric text both give the default, so "12" gives 12 but "12.5" gives the
     * default because toIntOrNull rejects decimals.
     */
    fun getInt(vendor: String, default: Int = 0): Int =
        getString(vendor).toIntOrNull() ?: default

    /**
     * Text outside the Long range makes toLongOrNull return null, so it also falls back to the
     * default.
     */
    fun getLong(vendor: String, default: Long = 0L): Long =
        getString(vendor).toLongOrNull() ?: default

    fun getFloat(vendor: String, default: Float = 0f): Float =
        getString(vendor).toFloatOrNull() ?: default

    fun getDouble(vendor: String, default: Double = 0.0): Double =
        getString(vendor).toDoubleOrNull() ?: default

    /**
     * Returns 5000 when the key is absent or its value is not a whole number.
     */
    fun getDefaultTimeout(): Long = getLong(
        decodeString(byteArrayOf(), 0),
        5000L
    )

    fun readLongValue(default: Long = 0): Long =
        getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 90), default)

    fun readFloatValue(default: Float = 0f): Float =
        getFloat(NativeStringDecryptor.decryptToString(byteArrayOf(), 46), default)

    fun readFloatMultiplier(default: Float = 1f): Float =
        getFloat(NativeStringDecryptor.decryptToString(byteArrayOf(), 139), default)

    /**
     * The String returned by AppHolder.isEnabled() is used as the lookup key, not as the flag
     * value itself.
     */
    fun getBooleanOn(): Boolean = getBoolean(AppHolder.isEnabled(), true)

    fun readLongOption(default: Long = 0): Long =
        getLong(decodeString(byteArrayOf(), 158), default)

    fun isFeatureEnabled(): Boolean = getBoolean(
        decodeString(byteArrayOf(), 109),
        false
    )

    fun getBooleanDefaultTrue(): Boolean = getBoolean(
        decodeString(byteArrayOf(), 239),
        true
    )

    fun readLongOption2(default: Long = 0): Long =
        getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 135), default)

    fun readLongOption3(default: Long = 0): Long =
        getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 214), default)

    fun readLongSetting(default: Long = 0): Long =
        getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 50), default)

    /** Seconds between background session syncs (BackgroundRefreshTimer's window). */
    fun readBackgroundLongSetting(default: Long = 0): Long =
        getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 0), default)

    fun readIntValue(default: Int = 0): Int =
        getInt(decodeString(byteArrayOf(), 71), default)

    /**
     * Falls back to 60 when the value is absent or not an integer.
     */
    fun getDefaultInt(): Int =
        getInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 23), 60)

    fun readStringListOption(): List<String>? =
        getStringList(decodeString(byteArrayOf(), 131))

    fun readStringListValue(): List<String>? =
        getStringList(NativeStringDecryptor.decryptToString(byteArrayOf(), 89))

    // Booleans are stored as integers: any non-zero value means true.
    fun getBoolean(vendor: String, default: Boolean = false): Boolean {
        // The default becomes 1 or 0 so that it survives the integer parse; "2" gives true, while
        // "true" is not an integer and gives the default.
        val raw = getInt(vendor, if (default) 1 else 0)
        return raw != 0
    }

    /**
     * The subclass keeps the List<String> type argument at runtime so Gson knows the element type
     * to build.
     */
    private class StringListTypeToken : TypeToken<List<String>>()

    // Parses the stored value as a list of strings; an empty value yields null.
    fun getStringList(vendor: String): List<String>? {
        val raw = getString(vendor)
        if (raw.isEmpty()) return null
        val type = StringListTypeToken().type
        return JsonUtils.fromJsonType(raw, type) as List<String>?
    }

    // Entries that are not valid integers become 0.
    fun getIntList(vendor: String): List<Int>? {
        val strings = getStringList(vendor) ?: return null
        // For example ["3","x"] gives [3, 0], while a missing value stays null.
        return strings.map { it.toIntOrNull() ?: 0 }
    }
}
