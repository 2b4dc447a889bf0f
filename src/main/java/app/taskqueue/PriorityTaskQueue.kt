/*
 * Keeps tasks in two sorted buckets, trims them against several caps, and publishes as a flow
 * whether the high bucket has reached its limit. Items in SORTED mode go to the low bucket, capped
 * by maxConcurrent. All other items are binary-searched into the high bucket and then checked, in
 * order, against capacity, the maxHighPriority cap on debug-flagged items, and limit. Trims go
 * through collectEvictions, which logs the removal, marks the removed items against the new task,
 * and reports whether the new task itself was removed. When it was, the task is not notified as
 * enqueued.
 */
package app.taskqueue

import app.ads.model2.items.Item
import app.codec.decode.decodeString
import app.session.SessionManager2
import app.tasks.runner.registry.SortedListUtils
import app.tasks.runner.registry.TaskRegistry
import com.jra.crypto.NativeStringDecryptor.decryptToString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * limit caps the high bucket and defines isFull, capacity gates the early rejection of
 * debug-flagged tasks, and a maxConcurrent of 0 turns off the low-bucket cap.
 */
open class PriorityTaskQueue(
    name: String,
    val capacity: Int,
    var limit: Int,
    private var maxConcurrent: Int = 0
) : MultiListTaskQueue(name) {

    /**
     * A standalone sorted holder whose every access is synchronized on the instance.
     */
    class SortedBuffer(val comparator: Comparator<Item>) {
        private val items = ArrayList<Item>(4)
        private val batchSize = 1

        /**
         * Inserts in comparator order, then asks removeFrom to trim by batchSize. It returns true
         * when nothing was removed; otherwise it marks the removed items against the new task and
         * returns false.
         */
        fun offerItem(newTask: Item): Boolean = synchronized(this) {
            SortedListUtils.insertSorted(items, newTask, comparator)
            val removed = SortedListUtils.removeFrom(items, batchSize)
            removed.isEmpty().also {
                if (!it) SortedListUtils.markSelected(removed, newTask)
            }
        }

        /**
         * Does not remove anything, so an expired head keeps producing null until it is polled or
         * removed.
         */
        fun peekReady(): Item? = synchronized(this) { items.firstOrNull()?.takeUnless { it.isExpired() } }

        fun pollReady(): Item? = synchronized(this) {
            // Removes the head even when it is expired, so an expired item is dropped and null is
            // returned in its place.
            if (items.isNotEmpty()) items.removeAt(0).takeUnless { it.isExpired() } else null
        }

        fun removeItem(item: Item): Boolean = synchronized(this) { items.remove(item) }
    }

    private var maxHighPriority = 0
    private val sorter = TaskComparator()
    val sortedBuffer = SortedBuffer(sorter)
    private val logger =
        TaskRegistry.INSTANCE.logger
            .withTag(decryptToString(byteArrayOf(), 201))
            .getLogger(decodeString(byteArrayOf(), 229) + name)

    fun setMaxPriorityTaskNum(maxNum: Int) {
        this.maxHighPriority = maxNum
    }

    fun getMaxPriorityTaskNum(): Int = maxHighPriority

    /**
     * Lazy, so isFull first reads limit and the buckets on first observation or update rather than
     * during construction. StateFlow ignores a value equal to the current one, so collectors see
     * only changes.
     */
    private val _stateFlow by lazy { MutableStateFlow(isFull()) }

    fun setMaxConcurrentNum(maxNum: Int) {
        this.maxConcurrent = maxNum
    }

    fun getMaxConcurrentNum(): Int = maxConcurrent

    private fun updateFlow() {
        _stateFlow.tryEmit(isFull())
    }

    private fun collectEvictions(
        list: ArrayList<Item>,
        tag: String,
        size: Int,
        preempt: Item
    ): Pair<List<Item>, Boolean> {
        // An empty result means nothing needed trimming, so nothing is logged or marked.
        val removed = SortedListUtils.removeFrom(list, size)
        if (removed.isEmpty()) {
            return removed to false
        }

        var higherPriorityStr = ""
        // list.first throws when every item was removed; the exception is swallowed and the
        // description stays empty.
        try {
            val highest = list.first()
            higherPriorityStr = buildString {
        append(decodeString(byteArrayOf(), 246))
        append(highest.id)
        append(decryptToString(byteArrayOf(), 139))
        append(highest.config)
    }
        } catch (e: Exception) {}

        logger.error(buildString {
            append(decodeString(byteArrayOf(), 147)).append(tag)
            append(decodeString(byteArrayOf(), 49)).append(size)
            append(decryptToString(byteArrayOf(), 77))
            append(removed.size)
            append(decryptToString(byteArrayOf(), 240))
            append(higherPriorityStr)
            append(']')
        }, null)

        // Per-item debug lines are written only while the session manager reports enabled.
        if (SessionManager2.getInstance().isEnabled()) {
            removed.forEach { item ->
                logger.debug(buildString {
                    append(decodeString(byteArrayOf(), 62)).append(tag)

            append(decodeString(byteArrayOf(), 56))
            append(item.config)
        })
            }
        }
        SortedListUtils.markSelected(removed, preempt)
        // The second value tells callers whether the new task itself was evicted, which they use
        // to skip notifyEnqueued.
        return removed to removed.contains(preempt)
    }

    private fun shouldEvict(list: ArrayList<Item>, tag: String, size: Int, preempt: Item): Boolean {
        return collectEvictions(list, tag, size, preempt).second
    }

    override fun add(task: Item) {
        super.add(task)
        updateFlow()
    }

    override fun first(): Item {
        return super.first().also {
            updateFlow()
        }
    }

    override fun remove(task: Item): Boolean {
        return super.remove(task).also {
            updateFlow()
        }
    }

    open fun observeFull(): Flow<Boolean> = _stateFlow

    open fun discard(task: Item) {
        task.markDiscarded()
        logState()
    }

    /**
     * With limit 0 any size satisfies the check, so the queue reports full. With limit 3, two
     * items give false and a third gives true.
     */
    open fun isFull(): Boolean = getHighBucket().size >= limit
    open fun getLimitSnapshot(): Int = limit

    @Deprecated("no need")
    open fun isNullTask(task: Item?): Boolean = task == null

    override fun addToBucket(
        task: Item,
    ) {
        // The same config.debug flag later selects the items counted against maxHighPriority.
        val isBidding = task.config.debug
        // Sorted items are kept in the secondary list, capped by maxConcurrent
        if (task.mode == Item.Mode.SORTED) {

            SortedListUtils.insertSorted(getLowBucket(), task, sorter)
            if (maxConcurrent > 0 && getLowBucket().size > this.maxConcurrent) {
                // When the low bucket overflows, every debug-flagged item is first taken out of
                // the high bucket and given a reason, and only then is the low bucket trimmed.
                val each = getHighBucket().iterator()
                logger.debug(decryptToString(byteArrayOf(), 1))
                while (each.hasNext()) {
                    val item = each.next()
                    if (item.config.debug) {
                        logger.debug(decryptToString(byteArrayOf(), 95) + item.config)
                        each.remove()
                        item.reason = decryptToString(byteArrayOf(), 217)
                    }
                }

                if (shouldEvict(
                        getLowBucket(),
                        decryptToString(byteArrayOf(), 51),
                        maxConcurrent,
                        task
                    )
                ) {
                    return
                }
            }
            task.notifyEnqueued()
            return
        }
        // A negative search result encodes the insertion point
        val index = SortedListUtils.binarySearch(getHighBucket(), task, sorter)
        // A miss returns -(p+1), and inv turns it back into p; for example, -3 becomes 2.
        val insertIndex = if (index >= 0) index else index.inv()

        // Applies only once the high bucket already exceeds capacity. A debug task that would land
        // beyond capacity is never inserted; instead the bucket is trimmed by limit and the task
        // is marked.
        if (getHighBucket().size > capacity) {
            if (isBidding && insertIndex > capacity) {
                task.reason = decryptToString(byteArrayOf(), 63)
                SortedListUtils.markSelected(SortedListUtils.removeFrom(getHighBucket(), limit), task)
                logState()
                return
            }
        }

        // insertIndex equals size when the task sorts after every item, so it is appended.
        if (insertIndex >= getHighBucket().size) {
            getHighBucket().add(task)
        } else {
            getHighBucket().add(insertIndex, task)
        }


        if (maxHighPriority > 0 && getHighBucket().size > maxHighPriority) {
            // The filtered copy is what collectEvictions trims, so its removals are applied back
            // to the high bucket with removeAll.
            val highPriorityItems = getHighBucket().filterTo(ArrayList()) { it.config.debug }
            if (highPriorityItems.size > maxHighPriority) {
                logger.debug(StringBuilder().apply {
                    append(decryptToString(byteArrayOf(), 35))
                    append(getHighBucket().size)
                    append(decryptToString(byteArrayOf(), 40))
                    append(highPriorityItems.size)
                    append(decryptToString(byteArrayOf(), 161))
                }.append(maxHighPriority).append(']').toString())
                val (removed, contains) = collectEvictions(
                    highPriorityItems,
                    decodeString(byteArrayOf(), 3),
                    maxHighPriority,
                    task
                )
                if (removed.isNotEmpty()) {
                    getHighBucket().removeAll(removed)
                }

                if (contains) {
                    return
                }
            }
        }
        // Runs last, on the size left after the debug-item cap has trimmed the bucket.
        if (limit > 0 && getHighBucket().size > limit) {
            if (shouldEvict(getHighBucket(), decodeString(byteArrayOf(), 73), limit, task)) {
                return
            }
        }
        // Reached only when no trim removed the new task.
        task.notifyEnqueued()
    }

}
