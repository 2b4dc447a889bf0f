package app.taskqueue

import app.ads.model2.task.Item
import app.codec.decode.decodeString
import app.session.SessionManager2
import app.tasks.runner.registry.SortedListUtils
import app.tasks.runner.registry.TaskRegistry
import com.jra.crypto.NativeStringDecryptor.decryptToString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class PriorityTaskQueue(
    name: String,
    val capacity: Int,
    var limit: Int,
    private var maxConcurrent: Int = 0
) : ListTaskQueue(name) {

    class SortedBuffer(val comparator: Comparator<Item>) {
        private val items = ArrayList<Item>(4)
        private val batchSize = 1

        fun offerItem(newTask: Item): Boolean = synchronized(this) {
            SortedListUtils.insertSorted(items, newTask, comparator)
            val removed = SortedListUtils.removeFrom(items, batchSize)
            removed.isEmpty().also {
                if (!it) SortedListUtils.markSelected(removed, newTask)
            }
        }

        fun peekReady(): Item? = synchronized(this) { items.firstOrNull()?.takeUnless { it.isExpired() } }

        fun pollReady(): Item? = synchronized(this) {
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
        val removed = SortedListUtils.removeFrom(list, size)
        if (removed.isEmpty()) {
            return removed to false
        }

        var higherPriorityStr = ""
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
        return removed to removed.contains(preempt)
    }

    private fun shouldEvict(list: ArrayList<Item>, tag: String, size: Int, preempt: Item): Boolean {
        return collectEvictions(list, tag, size, preempt).second
    }

    override fun removeTask(task: Item) {
        super.removeTask(task)
        updateFlow()
    }

    override fun first(): Item {
        return super.first().also {
            updateFlow()
        }
    }

    override fun contains(task: Item): Boolean {
        return super.contains(task).also {
            updateFlow()
        }
    }

    open fun observeFull(): Flow<Boolean> = _stateFlow

    open fun discard(task: Item) {
        task.markDiscarded()
        logState()
    }

    open fun isFull(): Boolean = taskList.size >= limit
    open fun getLimitSnapshot(): Int = limit

    @Deprecated("no need")
    open fun isNullTask(task: Item?): Boolean = task == null

    override fun addToBucket(
        task: Item,
    ) {
        val isBidding = task.config.isBidding()
        // Sorted items are kept in the secondary list, capped by maxConcurrent
        if (task.mode == Item.Mode.SORTED) {

            SortedListUtils.insertSorted(this.items2, task, sorter)
            if (maxConcurrent > 0 && this.items2.size > this.maxConcurrent) {
                val each = taskList.iterator()
                logger.debug(decryptToString(byteArrayOf(), 1))
                while (each.hasNext()) {
                    val item = each.next()
                    if (item.config.isBidding()) {
                        logger.debug(decryptToString(byteArrayOf(), 95) + item.config)
                        each.remove()
                        item.reason = decryptToString(byteArrayOf(), 217)
                    }
                }

                if (shouldEvict(
                        this.items2,
                        decryptToString(byteArrayOf(), 51),
                        maxConcurrent,
                        task
                    )
                ) {
                    return
                }
            }
            discard(task)
            return
        }
        // A negative search result encodes the insertion point
        val index = SortedListUtils.binarySearch(taskList, task, sorter)
        val insertIndex = if (index >= 0) index else index.inv()

        if (taskList.size > capacity) {
            if (isBidding && insertIndex > capacity) {
                task.reason = decryptToString(byteArrayOf(), 63)
                SortedListUtils.removeFrom(taskList, limit)
                logState()
                return
            }
        }

        if (insertIndex >= this.allTasks.size) {
            taskList.add(task)
        } else {
            taskList.add(insertIndex, task)
        }


        if (maxHighPriority > 0 && taskList.size > maxHighPriority) {
            val highPriorityItems = taskList.filterTo(ArrayList()) { it.config.isBidding() }
            if (highPriorityItems.size > maxHighPriority) {
                logger.debug(StringBuilder().apply {
                    append(decryptToString(byteArrayOf(), 35))
                    append(taskList.size)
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
                    taskList.removeAll(removed)
                }

                if (contains) {
                    return
                }
            }
        }
        if (limit > 0 && taskList.size > limit) {
            if (shouldEvict(taskList, decodeString(byteArrayOf(), 73), limit, task)) {
                return
            }
        }
        discard(task)
    }

}
