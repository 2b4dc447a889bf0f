/*
 * Implements PreferenceStore over one MMKV instance that is opened lazily on the first read or
 * write. Each put forwards to MMKV's encode overload for its type. Each typed get calls the
 * matching decode with the caller's default. child either returns this store or builds a separate
 * MmkvStorage for the given id.
 */
package app.data.storage

import android.os.Parcelable
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV

class MmkvKeyValueStore : PreferenceStore {

    /**
     * The id comes from NativeStringDecryptor, and MMKV opens only on the first getMmkv call, not
     * at construction.
     */
    val mmkvLazy = lazy { MMKV.mmkvWithID(NativeStringDecryptor.decryptToString(byteArrayOf(), 54), 2) }
    fun getMmkv(): MMKV = mmkvLazy.value


    override fun putLong(key: String, value: Long) {
        getMmkv().encode(key, value)
    }
    override fun putString(key: String, value: String) {
        getMmkv().encode(key, value)
    }
    override fun getBoolean(key: String, defaultValue: Boolean) = getMmkv().decodeBool(key, defaultValue)
    override fun getFloat(key: String, defaultValue: Float) = getMmkv().decodeFloat(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int) = getMmkv().decodeInt(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long) = getMmkv().decodeLong(key, defaultValue)
    /**
     * decodeString can return null, so the elvis keeps the non-null return by yielding
     * defaultValue.
     */
    override fun getString(key: String, defaultValue: String): String = getMmkv().decodeString(key, defaultValue) ?: defaultValue

    /**
     * Removes every key in this MMKV instance, including keys not written through this store.
     */
    override fun clear() = getMmkv().clearAll()
    override fun putFloat(key: String, value: Float) {
        getMmkv().encode(key, value)
    }
    override fun putInt(key: String, value: Int) {
        getMmkv().encode(key, value)
    }
    override fun putParcelable(key: String, parcelable: Parcelable) {
        getMmkv().encode(key, parcelable)
    }
    override fun getDouble(key: String, defaultValue: Double) = getMmkv().decodeDouble(key, defaultValue)
    /**
     * No default is taken here, so a missing key gives null.
     */
    override fun getBytes(key: String) = getMmkv().decodeBytes(key)
    override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>) = getMmkv().decodeParcelable(key, clazz)

    override fun child(key: String): PreferenceStore {
        // One reserved id maps back to this store; any other id gets its own store.
        return if (key == decodeString(byteArrayOf(), 233)) this else MmkvStorage(key)
    }

    override fun putBytes(key: String, bytes: ByteArray) {
        getMmkv().encode(key, bytes)
    }
    override fun putDouble(key: String, value: Double) {
        getMmkv().encode(key, value)
    }
    override fun putBoolean(key: String, value: Boolean) {
        getMmkv().encode(key, value)
    }
    override fun remove(key: String) {
        getMmkv().remove(key)
    }

    companion object {
        /**
         * Runs once, when the companion is first initialized.
         */
        init {
            // Result unused; the call is kept for its side effects in the decryptor.
            NativeStringDecryptor.decryptToString(byteArrayOf(), 227)
        }
    }
}
