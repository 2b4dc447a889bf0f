/*
 * Callers store a typed value under a string key and read it back with the getter of the same
 * type. The primitive and string getters take a default value, while the Serializable, Parcelable
 * and byte getters have none and return a nullable result.
 */
package app.login.prefs

import android.os.Parcelable
import java.io.Serializable

/**
 * Typed key/value storage behind PrefsFacade: SharedPrefsStorage keeps the values in SharedPreferences,
 * app.prefs.impl.PrefsStore in MMKV.
 */
interface KeyValueStore {
    fun putSerializable(key: String, value: Serializable)

    fun putDouble(key: String, value: Double)

    fun remove(key: String)

    fun putBoolean(key: String, value: Boolean)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getFloat(key: String, defaultValue: Float): Float

    fun getInt(key: String, defaultValue: Int): Int

    /**
     * clazz names the type that the stored value is read back as.
     */
    fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T?

    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T?

    fun putBytes(key: String, value: ByteArray)

    fun getLong(key: String, defaultValue: Long): Long

    fun getString(key: String, defaultValue: String): String

    /** The stored string, or "" when the key has none. */
    fun getString(key: String): String = getString(key, "")

    /**
     * clear takes no key, so it acts on the whole store.
     */
    fun clear()

    fun putFloat(key: String, value: Float)

    fun getDouble(key: String, defaultValue: Double): Double

    fun putParcelable(key: String, value: Parcelable)

    fun putInt(key: String, value: Int)

    fun getBytes(key: String): ByteArray?
}
