/*
 * Subclasses hold the Item tasks and readiness, while this base keeps a separate locked list of
 * jobs. enqueue stores a job and then calls onEnqueued, removeJob drops it, and flush tests
 * pending jobs in order while isReady holds.
 */
package app.ads.bidding.callback

import app.ads.model2.items.Item
import app.ads.bidding.callback.Matcher as ConfigData
import java.util.LinkedList

abstract class TaskQueue {
    abstract fun isReady(): Boolean
    abstract fun onEnqueued(job: ConfigData)
    abstract fun add(task: Item)
    abstract fun listTasks(): List<Item>
    abstract fun peek(): Item?
    abstract fun first(): Item
    abstract fun remove(task: Item): Boolean
    abstract fun size2(): Int

    open fun getTasks(): List<Item> = listTasks()

    /**
     * Emptiness follows size2, not the job list, so a queue with pending jobs but no tasks counts
     * as empty.
     */
    open fun isEmpty2(): Boolean = size2() == 0

    private val clientLazy = LinkedList<ConfigData>()

    fun getItems(): LinkedList<ConfigData> = clientLazy

    // Runs pending jobs while ready and drops those that report completion.
    fun flush() {
        synchronized(clientLazy) {
            val items = clientLazy.iterator()
            while (items.hasNext()) {
                val job = items.next()
                if (!isReady()) {
                    break
                }
                // A job that returns true is done and removed; one that returns false stays for
                // the next flush.
                if (job.test(this)) {
                    items.remove()
                }
            }
        }
    }

    fun enqueue(job: ConfigData) {
        synchronized(clientLazy) {
            this@TaskQueue.clientLazy.add(job)
        }
        // onEnqueued runs after the lock is released, so other threads can use the job list while
        // the hook runs.
        onEnqueued(job)
    }

    fun removeJob(job: ConfigData) {
        synchronized(clientLazy) {
            this@TaskQueue.clientLazy.remove(job)
        }
    }
}
