/*
 * Stores values of any type under string keys in an ArrayMap and reads them back cast to the type
 * the caller expects. Each typed getter passes its type to the generic get, which returns the
 * supplied default when the key is absent. clone builds a new bundle presized to this one's size
 * and puts each entry into it; the stored objects themselves are shared between both bundles.
 */
package app.bundle

import android.os.Parcelable
import android.util.ArrayMap
import java.io.Serializable

class TypedBundle() : Cloneable {
    private var values: ArrayMap<String, Any> = ArrayMap<String, Any>()

    public override fun clone(): TypedBundle {
        // Presizing with size() lets the copy fill the new map without it growing during the loop.
        val clone = TypedBundle(this.size())
        for (entry in values.entries) {
            clone.put(entry.key, entry.value)
        }
        return clone
    }

    fun getFloat(key: String, defaultValue: Float? = null): Float? {
        return this.get<Float?>(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long? = null): Long? {
        return this.get<Long?>(key, defaultValue)
    }

    fun getByte(key: String, defaultValue: Byte? = null): Byte? {
        return this.get<Byte?>(key, defaultValue)
    }

    fun getShort(key: String, defaultValue: Short? = null): Short? {
        return this.get<Short?>(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return this.get<String?>(key, defaultValue)
    }

    fun getCharacter(key: String, defaultValue: Char? = null): Char? {
        return this.get<Char?>(key, defaultValue)
    }

    fun getDouble(key: String, defaultValue: Double? = null): Double? {
        return this.get<Double?>(key, defaultValue)
    }

    fun getInteger(key: String, defaultValue: Int? = null): Int? {
        return this.get<Int?>(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean? {
        return this.get<Boolean?>(key, defaultValue)
    }

    fun getCharSequence(key: String, defaultValue: CharSequence? = null): CharSequence? {
        return this.get<CharSequence?>(key, defaultValue)
    }

    fun getParcelable(key: String, defaultValue: Parcelable? = null): Parcelable? {
        return this.get<Parcelable?>(key, defaultValue)
    }

    fun getSerializable(key: String, defaultValue: Serializable? = null): Serializable? {
        return this.get<Serializable?>(key, defaultValue)
    }

    // Returns the stored value for the key, or defaultValue when none is stored.
    operator fun <T> get(key: String, defaultValue: T): T {
        val value = values.get(key)
        // ArrayMap.get gives null for a missing key, and put accepts only non-null values, so this
        // branch is taken when the key is absent.
        if (value == null || !values.containsKey(key)) {
            return defaultValue
        }

        // The cast is unchecked because T is erased, so a mismatch such as getInteger on a key
        // holding a String surfaces as a ClassCastException where the value is received as T, not
        // inside this method.
        return value as T
    }

    /**
     * Replaces any existing value for the key; ArrayMap keeps keys ordered by hash, so each insert
     * does a binary search and may shift its arrays.
     */
    fun put(key: String, value: Any) {
        values.put(key, value)
    }

    fun  size(): Int {
        return values.size
    }

    /**
     * Swaps the default map for one presized to capacity; clone relies on this.
     */
    constructor(capacity: Int) : this() {
        values = ArrayMap<String, Any>(capacity)
    }
}
