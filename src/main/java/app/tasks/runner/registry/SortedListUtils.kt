package app.tasks.runner.registry

import app.ads.model2.items.Item
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object SortedListUtils {

    /** Binary search on a sorted list – same result as Arrays.binarySearch. */
    @JvmStatic
    fun <T> binarySearch(list: List<T>, element: T, cmp: Comparator<T>): Int {
        var low  = 0
        var high = list.size - 1
        while (low <= high) {
            val mid = low + (high - low) / 2
            val r   = cmp.compare(list[mid], element)
            if (r == 0) return mid
            if (r < 0) low = mid + 1 else high = mid - 1
        }
        return low.inv()   // insertion point encoded as negative
    }

    // ── Merge two sorted lists (on ties, the element from [first] goes first) ─

    private fun mergeSorted(
        first  : List<Item>?,
        second : List<Item>?,
        cmp    : Comparator<Item>
    ): List<Item>? {
        if (first.isNullOrEmpty())  return second
        if (second.isNullOrEmpty()) return first

        val merged = ArrayList<Item>(first.size + second.size)
        var i = 0; var j = 0
        val totalLen = first.size + second.size

        repeat(totalLen) { _ ->
            when {
                i >= first.size  -> { if (j < second.size) merged.addAll(second.subList(j, second.size)); return merged }
                j >= second.size -> { if (i < first.size)  merged.addAll(first.subList(i, first.size));  return merged }
                else -> {
                    val a = first[i]; val b = second[j]
                    val r = cmp.compare(a, b)
                    when {
                        r < 0 -> { merged.add(a); i++ }
                        r > 0 -> { merged.add(b); j++ }
                        else  -> { merged.add(a); i++ }
                    }
                }
            }
        }
        return merged
    }

    /** Public entry-point: merge 0+ lists into one sorted list. */
    fun merge(
        cmp: Comparator<Item>,
        vararg lists: List<Item>
    ): List<Item> =
        lists.fold<List<Item>, List<Item>?>(null) { acc, list ->
            if (acc == null) list else mergeSorted(acc, list, cmp)
        } ?: emptyList()

    // ── Sorted insert ─────────────────────────────────────────────────────────

    /**
     * Inserts [item] into the already-sorted [list] and returns the insertion index.
     */
    fun insertSorted(
        list: MutableList<Item>,
        item: Item,
        cmp: Comparator<Item>
    ): Int {
        val idx = binarySearch(list, item, cmp)
        val insertAt = if (idx >= 0) idx else idx.inv()

        if (insertAt >= list.size) list.add(item)
        else list.add(insertAt, item)

        return insertAt
    }


    // ── Trim from index ───────────────────────────────────────────────────────

    /**
     * Removes the elements from index [from] (inclusive) to the end of [list]
     * and returns them as a new list. Returns an empty list when [from] <= 0
     * or when [list] has no element at [from].
     */
    fun removeFrom(
        list: MutableList<Item>,
        from: Int
    ): List<Item> {
        if (from <= 0) return emptyList()

        return if (list.size > from) {
            val tail = list.subList(from, list.size).toList()
            list.subList(from, list.size).clear()
            tail
        } else emptyList()
    }

    // ── Convenience ───────────────────────────────────────────────────────────

    /**
     * Sets a state string on every item of [list]: one for [selected], another
     * for items whose [Item.isActive] is true and a third for the rest.
     * Returns whether [selected] was found in [list].
     */
    fun markSelected(
        list: List<Item>,
        selected: Item?
    ): Boolean {
        var found = false
        list.forEach { item ->
            val ps = if (item == selected) { found = true; NativeStringDecryptor.decryptToString(byteArrayOf(), 240) }
            else if (item.isActive())    decodeString(byteArrayOf(), 43)
            else                                 decodeString(byteArrayOf(), 169)

            item.setState(ps)
        }
        return found
    }
}
