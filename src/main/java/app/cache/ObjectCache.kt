/*
 * Holds objects in a shared map where each value is meant to be fetched once. put stores a value
 * and restarts an idle timer on a background handler. get reads under the read lock, then removes
 * a found key under the write lock. If no put arrives before the timer fires, ClearTask empties
 * the map. One read-write lock guards the map across threads.
 */
package app.cache

import android.os.Handler
import app.network.util.BackgroundThreadHolder
import java.util.concurrent.locks.ReentrantReadWriteLock

class ObjectCache private constructor() {
    private val entries = java.util.HashMap<Any, Any>(16)
    private val lock = ReentrantReadWriteLock()
    /**
     * Posts run on BackgroundThreadHolder.thread's looper, so ClearTask clears the map off the
     * caller's thread.
     */
    private val handler: Handler = Handler(BackgroundThreadHolder.thread.looper)
    private val clearTask: ClearTask = ClearTask()

    private fun resetExpiry() {
        // Cancelling the pending clear first leaves at most one scheduled run, so a put at 0 s and
        // another at 5 s clear at 13 s.
        handler.removeCallbacks(clearTask)
        handler.postDelayed(clearTask, IDLE_TIMEOUT_MS)
    }

    fun remove(key: Any) {
        lock.writeLock().lock()
        try {
            entries.remove(key)
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun put(key: Any, value: Any) {
        // Only put restarts the timer; get and remove leave it running.
        resetExpiry()
        lock.writeLock().lock()
        try {
            entries[key] = value
        } finally {
            lock.writeLock().unlock()
        }
    }

    // Entries are single-use: a successful lookup removes the key.
    operator fun get(key: Any): Any? {
        var result: Any?
        lock.readLock().lock()
        try {
            result = entries[key]
        } finally {
            lock.readLock().unlock()
        }
        // Values are non-null Any, so null means the key is absent, and only a found entry is
        // removed.
        if (result != null) {
            remove(key)
        }
        return result
    }

    // Drops every entry once no put has happened for IDLE_TIMEOUT_MS.
    inner class ClearTask : Runnable {
        override fun run() {
            lock.writeLock().lock()
            try {
                entries.clear()
            } finally {
                lock.writeLock().unlock()
            }
        }
    }

    companion object {
        const val IDLE_TIMEOUT_MS: Long = 8000

        /**
         * Created lazily on first access and never reset afterwards.
         */
        private var instance: ObjectCache? = null

        @JvmStatic
        val getInstance: ObjectCache
            get() {
                if (instance == null) {
                    instance = ObjectCache()
                }

                return instance!!
            }

        /**
         * This function and getShared both return the same instance as the getInstance property.
         */
        @JvmStatic
        fun getInstance(): ObjectCache = getInstance

        @JvmStatic
        fun getShared(): ObjectCache = getInstance

        /** Takes the entry under [key] out of [cache] (single-use, as [get]). */
        @JvmStatic
        fun lookup(cache: ObjectCache, key: Any): Any? = cache[key]
    }
}
