/*
 * Hands out named counters, creating each NamedCounter on first use and caching it in a map for
 * the life of the process. Each counter pairs a count kept in a child preference store, under the
 * name plus a fixed suffix, with an AtomicInteger that starts at zero for each instance. The
 * stored value therefore carries over from earlier runs, while the memory value counts only calls
 * made in this run.
 */
package app.events.bus

import app.codec.decode.decodeString
import app.data.storage.MmkvStore
import java.util.concurrent.atomic.AtomicInteger

/**
 * Named counters, each with a persisted count and an in-memory atomic sequence.
 */
internal object CounterRegistry {

    private val prefs by lazy { MmkvStore.instance.child(decodeString(byteArrayOf(), 213)) }
    private val namedCounters = HashMap<String, NamedCounter>()

    fun nextPair(key: String): Pair<Int, Int> {
        return getCounter(key).nextPair()
    }

    fun peekValue(key: String): Int {
        return getCounter(key).readStoredCount()
    }

    fun peekCount(key: String): Int {
        return getCounter(key).getMemoryCount()
    }

    private fun getCounter(key: String): NamedCounter {
        // The first lookup runs without the lock; the repeat lookup inside the lock returns an
        // instance another thread added meanwhile, so that instance is not replaced.
        return namedCounters[key] ?: synchronized(namedCounters) {
            namedCounters[key] ?: NamedCounter(key).also {
                namedCounters[key] = it
            }
        }
    }

    private fun storeCount(key: String, value: Int): Int {
        prefs.putInt(key, value)
        return value
    }

    private fun getStoredCount(key: String): Int {
        return prefs.getInt(key, 0)
    }

    class NamedCounter(val name: String) {
        private val storageKey: String = StringBuilder().append(name).let { builder ->
            builder.append(decodeString(byteArrayOf(), 73)).toString()
        }
        private val memoryCount = AtomicInteger()

        fun getMemoryCount(): Int {
            return memoryCount.get()
        }

        private fun setMemoryCount(value: Int) {
            memoryCount.compareAndSet(memoryCount.get(), value)
        }

        fun readStoredCount(): Int {
            synchronized(storageKey) {
                return getStoredCount(storageKey)
            }
        }

        fun writeStoredCount(value: Int) {
            synchronized(storageKey) {
                storeCount(storageKey, value)
            }
        }

        /**
         * Increments the persisted count and the in-memory sequence and returns both new values.
         */
        fun nextPair(): Pair<Int, Int> {
            // Example: with 4 stored and a memory count of 0, this returns (5, 1) and leaves 5
            // stored; the read and the write each take the lock separately.
            val durable = readStoredCount() + 1
            writeStoredCount(durable)
            val memory = memoryCount.incrementAndGet()
            return durable to memory
        }
    }
}
