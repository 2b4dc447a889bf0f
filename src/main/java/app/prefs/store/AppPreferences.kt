/*
 * Lazily created singleton over one private SharedPreferences file, named from the package name
 * plus a suffix, holding one Long and one String. initialize must run before any getter or setter,
 * or requirePreferences throws; later initialize calls keep the first file. Setters write with
 * apply, so the disk write happens asynchronously.
 */
package app.prefs.store

import android.content.Context
import android.content.SharedPreferences
import com.jra.crypto.NativeStringDecryptor

class AppPreferences private constructor() {
    private var preferences: SharedPreferences? = null

    // Throws if initialize() has not been called yet.
    private fun requirePreferences(): SharedPreferences = preferences!!

    /**
     * Reads 0 when nothing is stored yet.
     */
    fun getStoredLong(): Long = requirePreferences().getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 163), 0L)
    fun setStoredLong(value: Long) { requirePreferences().edit().putLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 71), value).apply() }

    fun setStoredString(value: String) { requirePreferences().edit().putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 248), value).apply() }
    fun initialize(context: Context) {
        if (preferences != null) return
        preferences = context.getSharedPreferences("${context.packageName}${NativeStringDecryptor.decryptToString(byteArrayOf(), 229)}", Context.MODE_PRIVATE)
    }

    /**
     * A missing key reads as the empty default, which keeps the !! from throwing.
     */
    fun getStoredString(): String = requirePreferences().getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 191), "")!!

    companion object {
        @JvmStatic
        val Instance: AppPreferences by lazy { AppPreferences() }
    }
}
