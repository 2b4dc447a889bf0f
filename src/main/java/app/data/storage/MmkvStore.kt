/*
 * Exposes key-value preferences through a PreferenceStore facade that forwards every read, write,
 * removal, clear and child lookup to a lazily created MmkvKeyValueStore. The companion holds one
 * shared MmkvStore and an init function that starts MMKV with the application context. Nothing
 * here calls init itself.
 */
package app.data.storage

import android.os.Parcelable
import app.keyboard.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV

class MmkvStore internal constructor() : PreferenceStore {

    companion object {
        // Initializes MMKV with the application context unless it has already been initialized.
        @JvmStatic
        fun init() {
            // A null or empty MMKV root directory is taken to mean MMKV has not started yet, so
            // repeated init calls initialize only once.
            if (MMKV.getRootDir().isNullOrEmpty()) {
                MMKV.initialize(AppContextHolder.getApplication())
            }
        }

        /**
         * Because the constructor is internal, code outside the module reaches the store through
         * this instance; Kotlin's default synchronized lazy builds it only once, even on
         * concurrent first access.
         */
        @JvmStatic
        val instance: MmkvStore by lazy { MmkvStore() }

        init {
            // The decoded value is not used.
            NativeStringDecryptor.decrypt(byteArrayOf(), 91)
        }
    }

    /**
     * The backing store is built on the first delegated call, not when MmkvStore is constructed.
     */
    val store: PreferenceStore by lazy { MmkvKeyValueStore() }

    /**
     * Each override passes its key, value or default through unchanged to the backing store.
     */
    override fun putString(key: String, value: String) = store.putString(key, value)
    override fun getString(key: String, def: String): String = store.getString(key, def)
    override fun putInt(key: String, value: Int) = store.putInt(key, value)
    override fun getInt(key: String, def: Int): Int = store.getInt(key, def)
    override fun putLong(key: String, value: Long) = store.putLong(key, value)
    override fun getLong(key: String, def: Long): Long = store.getLong(key, def)
    override fun putFloat(key: String, value: Float) = store.putFloat(key, value)
    override fun getFloat(key: String, def: Float): Float = store.getFloat(key, def)
    override fun putDouble(key: String, value: Double) = store.putDouble(key, value)
    override fun getDouble(key: String, def: Double): Double = store.getDouble(key, def)
    override fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)
    override fun getBoolean(key: String, def: Boolean): Boolean = store.getBoolean(key, def)
    override fun putBytes(key: String, value: ByteArray) = store.putBytes(key, value)
    override fun getBytes(key: String): ByteArray? = store.getBytes(key)
    override fun putParcelable(key: String, value: Parcelable) = store.putParcelable(key, value)
    override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? =
        store.getParcelable(key, clazz)
    override fun remove(key: String) = store.remove(key)
    override fun clear() = store.clear()
    /**
     * The child store comes straight from the backing store and is not wrapped in a MmkvStore.
     */
    override fun child(id: String): PreferenceStore = store.child(id)
}
