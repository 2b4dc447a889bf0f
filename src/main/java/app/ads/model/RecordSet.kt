/*
 * Wraps a list of ResourceKey items and answers lookups over them, where an Int selector picks
 * which of an item's id, key or value is read, any unrecognised selector meaning id.
 * collectDistinctFields and collectMatchingFields project items to one field and drop duplicates
 * in first-seen order, while findItem returns the first item whose selected field equals a string.
 * The isKind checks compare a string against fixed constants, the Item variants apply them to an
 * item's key, and the At variants first locate an item with findItem and answer false when none
 * matches.
 */
package app.ads.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class RecordSet(
    val items: List<ResourceKey>
) {
    /**
     * Example: items with ids a, b, a and field FIELD_ID give [a, b]; an empty item list gives an
     * empty result.
     */
    fun collectDistinctFields(field: Int): List<String> {
        return items.map { item ->
            when (field) {
                FIELD_ID -> item.id
                FIELD_KEY -> item.key
                FIELD_VALUE -> item.value
                else -> item.id
            }
        }.distinct()
    }

    /**
     * Filters on one field and returns another; e.g. filterField FIELD_KEY, filterValue k and
     * returnField FIELD_ID yield the distinct ids of all items whose key is k, in list order.
     */
    fun collectMatchingFields(
        filterValue: String,
        filterField: Int,
        returnField: Int
    ): List<String> {
        return items.filter { item ->
            val fieldValue = when (filterField) {
                FIELD_ID -> item.id
                FIELD_KEY -> item.key
                FIELD_VALUE -> item.value
                else -> item.id
            }
            fieldValue == filterValue
        }.map { item ->
            when (returnField) {
                FIELD_ID -> item.id
                FIELD_KEY -> item.key
                FIELD_VALUE -> item.value
                else -> item.id
            }
        }.distinct()
    }

    /**
     * Returns the earliest match in list order, or null when nothing matches or the set is empty;
     * later items with the same field value are never reached.
     */
    fun findItem(key: String, field: Int): ResourceKey? {
        return items.firstOrNull { item ->
            val fieldValue = when (field) {
                FIELD_ID -> item.id
                FIELD_KEY -> item.key
                FIELD_VALUE -> item.value
                else -> item.id
            }
            fieldValue == key
        }
    }

    /**
     * Exact, case-sensitive equality against a fixed constant; the B, C and D checks follow the
     * same pattern.
     */
    fun isKindA(value: String): Boolean {
        return value == decodeString(byteArrayOf(), 201)
    }

    fun isKindB(value: String): Boolean {
        return value == decodeString(byteArrayOf(), 34)
    }

    fun isKindC(value: String): Boolean {
        return value == decodeString(byteArrayOf(), 106)
    }

    fun isKindD(value: String): Boolean {
        return value == decodeString(byteArrayOf(), 4)
    }

    /**
     * Matches either of two constants, unlike the single-constant checks above.
     */
    fun isKindE(value: String): Boolean {
        return value == NativeStringDecryptor.decryptToString(byteArrayOf(), 179) || value == NativeStringDecryptor.decryptToString(byteArrayOf(), 147)
    }

    /** Returns the item's field selected by one of the FIELD_* constants; unknown selectors fall back to the id. */
    fun fieldOf(item: ResourceKey, field: Int): String = when (field) {
        FIELD_ID -> item.id
        FIELD_KEY -> item.key
        FIELD_VALUE -> item.value
        else -> item.id
    }

    /** Whether an item whose [field] equals [name] is in this set. */
    fun isAllowed(name: String, field: Int): Boolean = findItem(name, field) != null

    /**
     * Always tests the key field, whichever field was used to find the item.
     */
    fun isKindAItem(item: ResourceKey): Boolean {
        return isKindA(item.key)
    }

    /**
     * False both when no item matches and when the first match is not of this kind; a later
     * matching item of this kind is not considered.
     */
    fun isKindAAt(name: String, field: Int): Boolean {
        val item = findItem(name, field) ?: return false
        return isKindAItem(item)
    }

    fun isKindBItem(item: ResourceKey): Boolean {
        return isKindB(item.key)
    }

    fun isKindBAt(name: String, field: Int): Boolean {
        val item = findItem(name, field) ?: return false
        return isKindBItem(item)
    }

    fun isKindCItem(item: ResourceKey): Boolean {
        return isKindC(item.key)
    }

    fun isKindCAt(name: String, field: Int): Boolean {
        val item = findItem(name, field) ?: return false
        return isKindCItem(item)
    }

    fun isKindDItem(item: ResourceKey): Boolean {
        return isKindD(item.key)
    }

    fun isKindDAt(name: String, field: Int): Boolean {
        val item = findItem(name, field) ?: return false
        return isKindDItem(item)
    }

    fun isKindEItem(item: ResourceKey): Boolean {
        return isKindE(item.key)
    }

    fun isKindEAt(name: String, field: Int): Boolean {
        val item = findItem(name, field) ?: return false
        return isKindEItem(item)
    }

    /**
     * Prints a fixed prefix, the item list's own toString, and a closing parenthesis.
     */
    override fun toString(): String =
        decodeString(byteArrayOf(), 52) + items + ")"

    companion object {
        /**
         * Selectors accepted by every field-taking method; any other value reads the id.
         */
        const val FIELD_ID = 0
        const val FIELD_KEY = 1
        const val FIELD_VALUE = 2
    }
}
