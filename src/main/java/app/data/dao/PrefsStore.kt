/*
 * Thin key-value layer over a private SharedPreferences file whose name comes from decodeString.
 * The file is opened on first use from AppContextHolder.application, so that holder must be set
 * before any call. Booleans are stored as the ints 1 and 0, so getBoolean only reads values
 * written by putBoolean or putInt.
 */
package app.data.dao

import android.content.Context
import android.content.SharedPreferences
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import com.google.gson.Gson

/**
 * 轻量 SharedPreferences 封装。
 */
object PrefsStore {
    /**
     * Nothing is opened until the first read or write.
     */
    private val prefsLazy = lazy {
        AppContextHolder.application
            .getSharedPreferences(decodeString(byteArrayOf(), 219), Context.MODE_PRIVATE)
    }
    private val prefs: SharedPreferences get() = prefsLazy.value

    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().apply(block).apply()
    }

    private fun gson(): Gson = AppContextHolder.component.gson

    /**
     * A missing key yields "" rather than null.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""
    fun putString(key: String, value: String): String {
        edit { putString(key, value) }
        return value
    }

    fun getLong(key: String, fallback: Long = 0L): Long = prefs.getLong(key, fallback)
    fun getInt(key: String, fallback: Int = 0): Int = prefs.getInt(key, fallback)
    /**
     * A key written with putInt(key, 5) reads back as true.
     */
    fun getBoolean(key: String, fallback: Boolean = false): Boolean = prefs.getInt(key, if (fallback) 1 else 0) != 0

    fun putLong(key: String, value: Long): Long {
        edit { putLong(key, value) }
        return value
    }

    fun putInt(key: String, value: Int): Int {
        edit { putInt(key, value) }
        return value
    }

    fun remove(key: String): Boolean {
        edit { remove(key) }
        // Returns true whether or not the key existed.
        return true
    }

    /** 字符序列直接存入，其他对象序列化为 JSON 后存入 */
    fun putObject(key: String, value: Any): String {
        // "abc" is stored as abc, not as the JSON string "\"abc\"".
        val json = if (value is CharSequence) value.toString() else gson().toJson(value)
        return putString(key, json)
    }

    fun putBoolean(key: String, value: Boolean): Boolean {
        edit { putInt(key, if (value) 1 else 0) }
        return value
    }
}
