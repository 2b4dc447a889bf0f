/*
 * Lazily builds the real key-value backend and forwards every KeyValueStore call to it. The class
 * is itself a KeyValueStore, so callers hold this wrapper while the concrete storage comes from
 * create(), reached through LazyValue.getOrCreate() on each call. The companion object keeps one
 * shared PrefsStore, made on first access to instance, and PrefsFacade routes all of its calls
 * through that instance.
 */
package app.login.prefs

import android.os.Parcelable
import app.codec.decode.decodeString
import app.util.lazy.LazyValue
import java.io.Serializable
import kotlin.jvm.JvmStatic

class PrefsStore : LazyValue<KeyValueStore>(), KeyValueStore {

    /**
     * Factory hook for LazyValue, which getOrCreate() relies on; changing the backend means
     * changing only this return.
     */
    override fun create(): KeyValueStore {
        return SharedPrefsStorage()
    }

    override fun putSerializable(key: String, value: Serializable) {
        // Every override follows this shape: fetch the backend via getOrCreate(), then pass
        // arguments and results through unchanged, with no caching or validation added here.
        getOrCreate().putSerializable(key, value)
    }

    override fun putDouble(key: String, value: Double) {
        getOrCreate().putDouble(key, value)
    }

    override fun remove(key: String) {
        getOrCreate().remove(key)
    }

    override fun putBoolean(key: String, value: Boolean) {
        getOrCreate().putBoolean(key, value)
    }

    override fun putLong(key: String, value: Long) {
        getOrCreate().putLong(key, value)
    }

    override fun putString(key: String, value: String) {
        getOrCreate().putString(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getOrCreate().getBoolean(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return getOrCreate().getFloat(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getOrCreate().getInt(key, defaultValue)
    }

    override fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T? {
        // A nullable result from the backend is returned as is, without any default substituted.
        return getOrCreate().getSerializable(key, clazz)
    }

    override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
        return getOrCreate().getParcelable(key, clazz)
    }

    override fun putBytes(key: String, value: ByteArray) {
        getOrCreate().putBytes(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getOrCreate().getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        return getOrCreate().getString(key, defaultValue)
    }

    override fun clear() {
        getOrCreate().clear()
    }

    override fun putFloat(key: String, value: Float) {
        getOrCreate().putFloat(key, value)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return getOrCreate().getDouble(key, defaultValue)
    }

    override fun putParcelable(key: String, value: Parcelable) {
        getOrCreate().putParcelable(key, value)
    }

    override fun putInt(key: String, value: Int) {
        getOrCreate().putInt(key, value)
    }

    override fun getBytes(key: String): ByteArray? {
        // As with the other getters, a null from the backend reaches the caller unchanged.
        return getOrCreate().getBytes(key)
    }

    companion object {
        @JvmField
        val prefsName: String = decodeString(byteArrayOf(), 195)

        /**
         * Kotlin's lazy uses synchronized initialization by default, so concurrent first accesses
         * still produce a single PrefsStore.
         */
        private val lazyInstance: PrefsStore by lazy { PrefsStore() }

        @JvmStatic
        val instance: PrefsStore
            get() = lazyInstance
    }
}
