/*
 * Holds no tasks: add does nothing, isReady is false and every query answers as empty. Jobs passed
 * to the inherited enqueue still go into its list, but flush stops before testing any of them.
 */
package app.ads.bidding.callback

import app.ads.model2.items.Item
import app.ads.bidding.callback.Matcher as ConfigData
import app.codec.decode.decodeString
import java.util.NoSuchElementException

object EmptyTaskQueue : TaskQueue() {
    override fun isReady(): Boolean {
        return false
    }

    override fun onEnqueued(job: ConfigData) {
        return
    }

    override fun listTasks(): List<Item> {
        return emptyList()
    }

    override fun peek(): Item? {
        return null
    }

    override fun first(): Item {
        // With no element to return, first throws NoSuchElementException, whereas peek returns
        // null.
        throw NoSuchElementException(decodeString(byteArrayOf(), 183))
    }

    override fun add(task: Item) {
        return
    }

    override fun remove(task: Item): Boolean {
        return false
    }

    override fun size2(): Int {
        return 0
    }
}
