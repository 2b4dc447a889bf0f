/*
 * Implements a key-value store over one private SharedPreferences file, opened lazily from the
 * application context. Every write goes through one shared editor and is applied asynchronously.
 * Doubles and byte arrays are stored as strings, as decimal text and as Base64 without line
 * breaks. Serializable and Parcelable objects are stored as JSON from JsonUtils. Reads return the
 * caller's default, or null, when a key is missing or its text is empty.
 */
package app.login.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.codec.decode.decodeString
import app.keyboard.AppContextHolder
import app.keyboard.JsonUtils
import app.keyboard.ValueStore
import com.jra.crypto.NativeStringDecryptor

class SharedPrefsStorage :
    KeyValueStore {
    private val prefs: SharedPreferences by lazy {
        AppContextHolder.getApplication()
            .getSharedPreferences(NativeStringDecryptor.decryptToString(byteArrayOf(), 1), Context.MODE_PRIVATE)
    }
    /**
     * One editor is reused for every write, so each apply also commits any edits other callers
     * have left pending on it.
     */
    private val editor by lazy { prefs.edit() }

    override fun clear() {
        // Removes every key in this preferences file, including keys this class never wrote.
        editor.clear().apply()
    }

    override fun remove(str: String) {
        editor.remove(str).apply()
    }

    override fun putBoolean(
        str: String,
        z: Boolean,
    ) {
        editor.putBoolean(str, z).apply()
    }

    override fun getBoolean(
        str: String,
        z: Boolean,
    ): Boolean = prefs.getBoolean(str, z)

    override fun putFloat(
        str: String,
        f: Float,
    ) {
        editor.putFloat(str, f).apply()
    }

    override fun getFloat(
        str: String,
        f: Float,
    ): Float = prefs.getFloat(str, f)

    override fun putInt(
        str: String,
        i: Int,
    ) {
        editor.putInt(str, i).apply()
    }

    override fun getInt(
        str: String,
        i: Int,
    ): Int = prefs.getInt(str, i)

    override fun putLong(
        str: String,
        j: Long,
    ) {
        editor.putLong(str, j).apply()
    }

    override fun getLong(
        str: String,
        j: Long,
    ): Long = prefs.getLong(str, j)

    override fun putDouble(
        str: String,
        d: Double,
    ) {
        putString(str, d.toString())
    }

    override fun getDouble(
        str: String,
        d: Double,
    ): Double {
        val value = getString(str, "")
        // Empty and unparsable text both fall back to the default; for example, stored "abc" with
        // default 1.5 returns 1.5.
        return if (value.isNotEmpty()) value.toDoubleOrNull() ?: d else d
    }

    override fun putString(
        str: String,
        str2: String,
    ) {
        editor.putString(str, str2).apply()
    }

    override fun getString(
        str: String,
        str2: String,
    ): String = prefs.getString(str, str2) ?: str2

    override fun putBytes(
        str: String,
        bArr: ByteArray,
    ) {
        putString(str, Base64.encodeToString(bArr, Base64.NO_WRAP))
    }

    override fun getBytes(str: String): ByteArray? {
        val value = getString(str, "")
        // Base64.decode throws IllegalArgumentException on malformed text instead of returning
        // null.
        return if (value.isNotEmpty()) Base64.decode(value, Base64.NO_WRAP) else null
    }

    override fun putSerializable(
        str: String,
        t: java.io.Serializable,
    ) {
        val object2Json = JsonUtils.toJson3(t)
        // When JsonUtils gives no JSON, nothing is written and any earlier value under the key
        // remains; only a debug log is emitted.
        if (object2Json != null) {
            putString(str, object2Json)
        } else {
            ValueStore.logDebug(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 82),
                decodeString(byteArrayOf(), 11) + t + decodeString(byteArrayOf(), 58),
            )
        }
    }

    override fun <T : java.io.Serializable> getSerializable(
        str: String,
        cls: Class<T>,
    ): T? = JsonUtils.fromJson3<T>(getString(str), cls)

    override fun putParcelable(
        str: String,
        t: android.os.Parcelable,
    ) {
        val object2Json = JsonUtils.toJson3(t)
        // As in putSerializable, a failed conversion leaves the key's earlier value in place.
        if (object2Json != null) {
            putString(str, object2Json)
        } else {
            ValueStore.logDebug(
                decodeString(byteArrayOf(), 251),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 76) + t + decodeString(byteArrayOf(), 194),
            )
        }
    }

    override fun <T : android.os.Parcelable> getParcelable(
        str: String,
        cls: Class<T>,
    ): T? = JsonUtils.fromJson3<T>(getString(str), cls)

    companion object {
        @JvmField
        val KEY_PREFS: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 205)
        private val KEY_PREFS_NAME = decodeString(byteArrayOf(), 80)
    }
}
