/*
 * Keeps a list of Predicate callbacks for a dispatcher whose subclasses supply isReady and
 * createContext. register and unregister change the list under its lock, and flush tests the
 * predicates in order, removing each one that returns true.
 */
package app.ads.bidding.callback

import app.ads.bidding.callback.BiddingManager as Dispatcher
import java.util.LinkedList

abstract class TaskDispatcher : Dispatcher {

    abstract override fun isReady(): Boolean
    abstract override fun createContext(p1: String?): TaskQueue

    private val clientLazy = LinkedList<Predicate>()

    /**
     * Returns the live list itself, not a copy, so callers should lock on it as the methods here
     * do.
     */
    fun getItems(): LinkedList<Predicate> {
        return clientLazy
    }

    // Runs pending predicates while ready and drops those that report completion.
    fun flush() {
        synchronized(clientLazy) {
            val iterator: MutableIterator<Predicate> = clientLazy.iterator()
            while (iterator.hasNext()) {
                val next: Predicate = iterator.next()
                // Readiness is checked again before each predicate, so once isReady turns false
                // the pass stops and the remaining predicates wait for a later flush.
                if (!this.isReady()) {
                    break
                }
                if (next.test(this)) {
                    iterator.remove()
                }
            }
        }
    }

    override fun register(predicate: Predicate) {
        synchronized(clientLazy) { clientLazy.add(predicate) }
    }

    override fun unregister(predicate: Predicate) {
        synchronized(clientLazy) {
            clientLazy.remove(
                predicate
            )
        }
    }
}
