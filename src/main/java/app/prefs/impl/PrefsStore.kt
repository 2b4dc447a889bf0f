/*
 * Implements KeyValueStore by forwarding each call to the shared MmkvStore.instance, so every
 * PrefsStore object reads and writes the same data. Serializable values are not stored natively.
 * They are turned into JSON through JsonUtils and kept as strings under the same key space as the
 * plain string entries. No state is held in this class itself.
 */
package app.prefs.impl

import android.os.Parcelable
import app.data.storage.MmkvStore
import app.keyboard.JsonUtils
import app.login.prefs.KeyValueStore
import java.io.Serializable

class PrefsStore : KeyValueStore {

    override fun putLong(key: String, value: Long) {
        MmkvStore.instance.putLong(key, value)
    }

    override fun putString(key: String, value: String) {
        MmkvStore.instance.putString(key, value)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return MmkvStore.instance.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return MmkvStore.instance.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return MmkvStore.instance.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return MmkvStore.instance.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String): String {
        return MmkvStore.instance.getString(key, defValue)
    }

    override fun clear() {
        // Wipes every key in the underlying store, not only keys written through this class.
        MmkvStore.instance.store.clear()
    }

    override fun putFloat(key: String, value: Float) {
        MmkvStore.instance.putFloat(key, value)
    }


    override fun putInt(key: String, value: Int) {
        MmkvStore.instance.putInt(key, value)
    }

    override fun putParcelable(key: String, value: Parcelable) {
        MmkvStore.instance.putParcelable(key, value)
    }

    override fun getDouble(key: String, defValue: Double): Double {
        return MmkvStore.instance.getDouble(key, defValue)
    }

    override fun putSerializable(key: String, value: Serializable) {
        // When the JSON conversion yields null or an empty string, nothing is written, and any
        // earlier value under the key stays in place.
        val json = JsonUtils.toJson3(value)
        if (json == null || json.isEmpty()) {
            return
        }
        putString(key, json)
    }

    override fun getBytes(key: String): ByteArray? {
        return MmkvStore.instance.getBytes(key)
    }

    override fun <T : Serializable> getSerializable(key: String, cls: Class<T>): T? {
        // Reads the JSON text saved by putSerializable through the one-argument getString and
        // parses it into cls. The key must therefore have been written as JSON of a compatible
        // shape.
        val json = getString(key)
        return JsonUtils.fromJson3(json, cls)
    }

    override fun <T : Parcelable> getParcelable(key: String, tCreator: Class<T>): T? {
        return MmkvStore.instance.getParcelable(key, tCreator)
    }

    override fun putBytes(key: String, byteArray: ByteArray) {
        MmkvStore.instance.putBytes(key, byteArray)
    }

    override fun putDouble(key: String, value: Double) {
        MmkvStore.instance.putDouble(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
        MmkvStore.instance.putBoolean(key, value)
    }

    override fun remove(key: String) {
        MmkvStore.instance.remove(key)
    }
}
