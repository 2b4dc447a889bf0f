/*
 * Mirrors the primary store layout: five CounterStore properties persisted in a named child of
 * MmkvStore, each under its own key. Every key is assembled once per instance by wrapping
 * "namespace:key" in a decoded prefix and a decoded suffix specific to that slot. Keys never
 * written read back as zero, and each setter writes its value straight through.
 */
package app.cache.store

import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import com.jra.crypto.NativeStringDecryptor

class SecondaryCounterStore(val namespace: String, val key: String) : CounterStore() {

    // One storage key per counter, each built from a prefix and "namespace:key"
    private val keys = Array(5) { index ->
        val x = namespace; val y = key
        // Index order fixes the mapping: 0, 1 and 2 hold firstCount, secondCount and thirdCount, 3
        // and 4 hold firstTime and secondTime; the else branch cannot run.
        when(index) {
            0 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 68)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 244)).toString()
            1 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 122)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 147)).toString()
            2 -> StringBuilder().apply { append(NativeStringDecryptor.decryptToString(byteArrayOf(), 244)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 60)).toString()
            3 -> StringBuilder().apply { append(NativeStringDecryptor.decryptToString(byteArrayOf(), 169)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 127)).toString()
            4 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 0)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 158)).toString()
            else -> ""
        }
    }

    /**
     * All instances of this class open a child under the same decoded name, so separation between
     * namespace and key pairs comes solely from the per-slot keys.
     */
    private val store = MmkvStore.instance.child(NativeStringDecryptor.decryptToString(byteArrayOf(), 74))

    /**
     * Getters default to 0 when nothing has been stored, and setters persist exactly what is
     * assigned.
     */
    override var firstCount: Int
        get() = store.getInt(keys[0], 0)
        set(value) { store.putInt(keys[0], value) }

    override var secondCount: Int
        get() = store.getInt(keys[1], 0)
        set(value) { store.putInt(keys[1], value) }

    override var thirdCount: Int
        get() = store.getInt(keys[2], 0)
        set(value) { store.putInt(keys[2], value) }

    /**
     * Both time properties use Long storage with a 0L default, so an unrecorded time reads as 0.
     */
    override var firstTime: Long
        get() = store.getLong(keys[3], 0L)
        set(value) { store.putLong(keys[3], value) }

    override var secondTime: Long
        get() = store.getLong(keys[4], 0L)
        set(value) { store.putLong(keys[4], value) }
}
