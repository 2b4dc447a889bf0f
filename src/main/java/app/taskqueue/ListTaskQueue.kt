/*
 * Holds Items in a single ArrayList and serves them first in, first out. Every synchronized block
 * here locks the list returned by getItems2, except onEnqueued, which locks getItems. add appends
 * an item, calls notifyEnqueued on it, then calls notifyIfNotEmpty, which calls flush whenever
 * items are present. A subclass that overrides getItems2 changes both where items are stored and
 * which object these methods lock.
 */
package app.taskqueue

import app.ads.bidding.callback.BiddingException
import app.ads.bidding.callback.Matcher
import app.ads.bidding.callback.TaskQueue
import app.ads.model2.items.Item
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.session.SessionManager2
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

open class ListTaskQueue(val name: String) : TaskQueue() {

    open fun getItems2(): ArrayList<Item> = items2

    override fun add(taskItem: Item) {
        synchronized(getItems2()) {
            getItems2().add(taskItem).also {
                taskItem.notifyEnqueued()
            }
        }
        // Called after the synchronized block ends, so flush runs without holding the list's
        // monitor.
        notifyIfNotEmpty()
    }

    override fun size2() = getItems2().size


    /**
     * 8 is only the starting capacity; the list grows as needed.
     */
    private val items2 = ArrayList<Item>(8)

    @Throws(BiddingException::class)
    override fun first(): Item {
        return synchronized(getItems2()) {
            if (isEmpty2()) throw BiddingException()
            // removeAt(0) shifts the remaining items down, so the oldest item added is always the
            // one returned.
            getItems2().removeAt(0)
        }

    }


    override fun remove(taskItem: Item): Boolean {
        return synchronized(getItems2()) {
            getItems2().remove(taskItem)
        }
    }

    override fun peek(): Item? {
        synchronized(getItems2()) {
            if (!isEmpty2()) {
                return getItems2().first()
            }
        }
        return null
    }

    override fun onEnqueued(matcher: Matcher) {
        synchronized(getItems()) {
            // The matcher is tested, and then removed with removeJob, only while the queue holds
            // items.
            if (isReady()) {
                if (matcher.test(this@ListTaskQueue)) {
                    removeJob(matcher)
                }
            }
        }
    }

    override fun listTasks(): List<Item> {
        return if (isEmpty2()) {
            emptyList()
        } else {
            // A subList spanning the whole list is a view backed by it, so later changes to the
            // queue show through, and it is not read under the lock.
            getItems2().subList(0, getItems2().size)
        }
    }

    override fun isReady(): Boolean {
        return !isEmpty2()
    }

    fun notifyIfNotEmpty() {
        if (isReady()) {
            flush()
        }
    }

    override fun getTasks(): List<Item> {
        return listTasks()
    }

    override fun toString(): String {
        return name
    }

    open fun logState() {
        if (SessionManager2.getInstance().isEnabled()) {
            // Each item is rendered as "(info)", and the entries are joined with commas.
            val items = getItems2().joinToString {
                "(${it.getInfo()})"
            }
            Settings2.withTag(NativeStringDecryptor.decrypt(byteArrayOf(), 221)).debug(
                "",
                decodeString(byteArrayOf(), 70) + getItems2().size + NativeStringDecryptor.decrypt(byteArrayOf(), 183) + items + "]"
            )
        }
    }
}
