/*
 * Exposes key-value persistence as static calls. Each method passes its arguments unchanged to
 * PrefsStore.instance and returns that store's result, so every caller shares one store.
 * @JvmStatic on each member lets Java code call, for example, PrefsFacade.putInt(key, 3) without
 * going through INSTANCE. No state lives here: defaults, null results and the storage behind them
 * are all decided by PrefsStore.
 */
package app.login.prefs

import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmStatic

object PrefsFacade {
    @JvmStatic
    fun putSerializable(key: String, value: Serializable) {
        // Reading PrefsStore.instance builds the shared PrefsStore on first use, so no setup call
        // is needed before the first put or get through this facade.
        PrefsStore.instance.putSerializable(key, value)
    }

    @JvmStatic
    fun putDouble(key: String, value: Double) {
        PrefsStore.instance.putDouble(key, value)
    }

    @JvmStatic
    fun remove(key: String) {
        PrefsStore.instance.remove(key)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        PrefsStore.instance.putBoolean(key, value)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        PrefsStore.instance.putLong(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        PrefsStore.instance.putString(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return PrefsStore.instance.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Float {
        return PrefsStore.instance.getFloat(key, defaultValue)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return PrefsStore.instance.getInt(key, defaultValue)
    }

    @JvmStatic
    fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T? {
        // The result is nullable and there is no default parameter, so callers must handle a
        // missing value themselves; the class token is passed on so the store can type the result.
        return PrefsStore.instance.getSerializable(key, clazz)
    }

    @JvmStatic
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
        return PrefsStore.instance.getParcelable(key, clazz)
    }

    @JvmStatic
    fun putBytes(key: String, value: ByteArray) {
        PrefsStore.instance.putBytes(key, value)
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        return PrefsStore.instance.getLong(key, defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return PrefsStore.instance.getString(key, defaultValue)
    }

    @JvmStatic
    fun clear() {
        // This goes to the same shared store as every other call here, so it affects keys written
        // through this facade and through PrefsStore.instance directly.
        PrefsStore.instance.clear()
    }

    @JvmStatic
    fun putFloat(key: String, value: Float) {
        PrefsStore.instance.putFloat(key, value)
    }

    @JvmStatic
    fun getDouble(key: String, defaultValue: Double): Double {
        return PrefsStore.instance.getDouble(key, defaultValue)
    }

    @JvmStatic
    fun putParcelable(key: String, value: Parcelable) {
        PrefsStore.instance.putParcelable(key, value)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        PrefsStore.instance.putInt(key, value)
    }

    @JvmStatic
    fun getBytes(key: String): ByteArray? {
        // Unlike the primitive getters, this one takes no default value and returns a nullable
        // array instead.
        return PrefsStore.instance.getBytes(key)
    }
}
