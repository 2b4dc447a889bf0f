/*
 * Backs PreferenceStore with an MMKV store named by storeId, opened in multi-process mode. Each
 * typed put or get maps directly to MMKV encode or decode. Getters that take a default pass it
 * through, so an absent key yields that default. child derives stores keyed by other names.
 */
package app.data.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MmkvStorage(private val storeId: String) : PreferenceStore {

    /**
     * Opening is deferred until the first read or write. Kotlin's default lazy mode synchronizes
     * that first open across threads.
     */
    private val mmkvLazy = lazy { MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE) }
    val mmkv: MMKV get() = mmkvLazy.value

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean) = mmkv.decodeBool(key, defaultValue)

    override fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float) = mmkv.decodeFloat(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int) = mmkv.decodeInt(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    override fun getLong(key: String, defaultValue: Long) = mmkv.decodeLong(key, defaultValue)

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    /**
     * The elvis keeps the non-null String contract even if decodeString yields null.
     */
    override fun getString(key: String, defaultValue: String) = mmkv.decodeString(key, defaultValue) ?: defaultValue

    override fun putBytes(key: String, bytes: ByteArray) {
        mmkv.encode(key, bytes)
    }

    override fun getBytes(key: String) = mmkv.decodeBytes(key)

    override fun remove(key: String) {
        mmkv.remove(key)
    }

    override fun putParcelable(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    /**
     * Decoding uses clazz to rebuild the stored Parcelable type.
     */
    override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>) = mmkv.decodeParcelable(key, clazz)

    override fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    override fun getDouble(key: String, defaultValue: Double) = mmkv.decodeDouble(key, defaultValue)

    /**
     * Clears every key in this storeId's store, not in any child store.
     */
    override fun clear() = mmkv.clearAll()

    /**
     * The same id reuses this instance; any other key builds a new wrapper over that name's store.
     * For example, child("a") on store "a" returns this, and on store "b" it opens "a".
     */
    override fun child(key: String) = if (key == storeId) this else MmkvStorage(key)

}
