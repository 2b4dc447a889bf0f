/*
 * Keeps Items in two buckets, index 0 (high) and index 1 (low), guarded by one lock object. first
 * and peek read from the bucket whose head item has the greatest priority. add places items with
 * addToBucket, which stores them in whatever getItems2 returns, and that is bucket 0 here.
 * listTasks merges both buckets in TaskComparator order. getTasks returns only each non-empty
 * bucket's head, kept sorted by the same comparator.
 */
package app.taskqueue

import app.ads.bidding.callback.BiddingException
import app.ads.model2.items.Item
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.session.SessionManager2
import app.settings2.Settings2
import app.tasks.runner.registry.SortedListUtils
import com.jra.crypto.NativeStringDecryptor

open class MultiListTaskQueue(name: String) : ListTaskQueue(name) {

    override fun getItems2(): ArrayList<Item> {
        // Redirects inherited storage to bucket 0 only, so addToBucket and any parent code that
        // uses getItems2 see just that bucket.
        return getHighBucket()
    }

    override fun add(taskItem: Item) {
        synchronized(lock) {
            addToBucket(taskItem)
        }
        notifyIfNotEmpty()
    }

    override fun size2(): Int {
        // Counts both buckets; for example, 3 high and 2 low items give 5.
        return buckets.sumOf { it.size }
    }


    private val state = TaskComparator()
    val buckets = arrayOf(ArrayList<Item>(16), ArrayList<Item>(0))
    /**
     * The lock is the buckets array itself, not any single bucket, so every block in this class
     * locks the same object.
     */
    val lock: Any = buckets

    override fun logState() {
        if (SessionManager2.getInstance().isEnabled()) {
            Settings2.withTag(decodeString(byteArrayOf(), 122)).debug(
                "[$name]",
                decodeString(byteArrayOf(), 159) + size2() + ")"
            )
            buckets.forEachIndexed { index, categories ->
                val items = categories.joinToString {
                    "(${it.getInfo()})"
                }
                Settings2.withTag(decodeString(byteArrayOf(), 173)).debug(
                    decodeString(byteArrayOf(), 19),
                    "[" + index + NativeStringDecryptor.decrypt(byteArrayOf(), 41) + categories.size +
                        NativeStringDecryptor.decrypt(byteArrayOf(), 60) + items + "]"
                )
            }
        }
    }


    fun getHighBucket() = buckets[0]


    @Throws(BiddingException::class)
    override fun first(): Item {
        return synchronized(lock) {
            if (isEmpty2()) throw BiddingException()
            // If the high head has priority 5 and the low head has priority 7, index 1 is chosen.
            // Index -1 is reached only when every bucket is empty, which the isEmpty2 check above
            // is there to exclude.
            val index = selectBestBucket()
            buckets[index].removeAt(0)
        }
    }

    override fun remove(taskItem: Item): Boolean {
        return synchronized(lock) {
            // any stops at the first bucket where removal succeeds, so at most one occurrence is
            // removed from one bucket.
            buckets.any { it.remove(taskItem) }
        }
    }

    override fun peek(): Item? {
        synchronized(lock) {
            if (!isEmpty2()) {
                val index = selectBestBucket()
                return buckets[index].first()
            }
        }
        return null
    }


    fun getLowBucket() = buckets[1]

    override fun listTasks(): List<Item> {
        return SortedListUtils.merge(state, *buckets)
    }


    open fun addToBucket(item: Item) {
        // getItems2 resolves to bucket 0 unless a subclass overrides it or addToBucket.
        val bucket = getItems2()
        bucket.add(item)
        item.notifyEnqueued()
    }

    // Index of the bucket whose head item has the highest priority, or -1 if all buckets are empty.
    private fun selectBestBucket(): Int {
        var bucketIndex = -1
        var bucketPriority = Int.MIN_VALUE
        buckets.forEachIndexed { index, items ->
            val item = items.firstOrNull()
            if (item != null) {
                val priority = item.getInfo().priority
                // The comparison is strict, so on equal priorities the lower index wins; for
                // example, 5 and 5 pick bucket 0.
                if (priority > bucketPriority) {
                    bucketIndex = index
                    bucketPriority = priority
                }
            }
        }
        return bucketIndex
    }

    override fun isReady(): Boolean {
        return !isEmpty2()
    }


    override fun getTasks(): List<Item> {
        if (isEmpty2()) return emptyList()
        // The capacity is the bucket count because at most one head is taken from each bucket.
        val items = ArrayList<Item>(buckets.size)
        buckets.forEach {
            // return@forEach skips an empty bucket and moves on to the next one; it does not leave
            // getTasks.
            SortedListUtils.insertSorted(items, it.firstOrNull() ?: return@forEach, state)
        }
        return items
    }
}
