/*
 * Backs the five CounterStore properties with values in a named child of MmkvStore, one storage
 * key per property. All five keys are built once at construction by placing "namespace:key"
 * between a decoded prefix and a decoded suffix chosen per slot. Reads fall back to zero for keys
 * never written, and writes store the value unchanged.
 */
package app.cache.store

import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import com.jra.crypto.NativeStringDecryptor

class PrimaryCounterStore(val namespace: String, val key: String) : CounterStore() {
    // One storage key per counter, each built from a prefix and "namespace:key"
    private val keys = Array(5) { index ->
        val x = namespace; val y = key
        // Slots 0 to 2 serve the Int counts and 3 to 4 the Long times; the else branch is never
        // taken because the array has exactly five slots.
        when(index) {
            0 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 109)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 133)).toString()
            1 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 235)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 243)).toString()
            2 -> StringBuilder().apply { append(NativeStringDecryptor.decryptToString(byteArrayOf(), 202)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 215)).toString()
            3 -> StringBuilder().apply { append(decodeString(byteArrayOf(), 221)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 194)).toString()
            4 -> StringBuilder().apply { append(NativeStringDecryptor.decryptToString(byteArrayOf(), 232)); append(x); append(':'); append(y); }.append(decodeString(byteArrayOf(), 4)).toString()
            else -> ""
        }
    }

    /**
     * Every instance opens a child with the same decoded name, so all stores of this class share
     * one storage area and are told apart only by their keys.
     */
    private val store = MmkvStore.instance.child(NativeStringDecryptor.decryptToString(byteArrayOf(), 87))

    /**
     * An unset count reads as 0; the setter writes the given value directly, with no range check
     * or increment logic.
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
     * Time values are plain Longs read with a default of 0L, so callers can treat 0 as never
     * recorded.
     */
    override var firstTime: Long
        get() = store.getLong(keys[3], 0L)
        set(value) { store.putLong(keys[3], value) }

    override var secondTime: Long
        get() = store.getLong(keys[4], 0L)
        set(value) { store.putLong(keys[4], value) }
}
