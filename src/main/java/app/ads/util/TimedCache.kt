/*
 * Key-value cache that empties itself 8 seconds after the last put. Each instance starts a
 * HandlerThread that runs ClearTask, and a read-write lock guards the map that put, remove and the
 * clear task share.
 */
package app.ads.util

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.locks.ReentrantReadWriteLock

class TimedCache {
    companion object {
        @JvmField
        var instance: TimedCache? = null
    }

    val entries = HashMap<Any, Any>(16)
    val lock = ReentrantReadWriteLock()
    val handler: Handler
    val clearTask: ClearTask

    init {
        val thread = HandlerThread("work:handler")
        thread.start()
        handler = Handler(thread.looper)
        clearTask = ClearTask()
    }

    /**
     * Runs on the handler thread, so it takes the write lock to clear entries while other threads
     * may be calling put or remove.
     */
    inner class ClearTask: Runnable {
        override fun run() {
            lock.writeLock().lock()
            try {
                entries.clear()
            } finally {
                lock.writeLock().unlock()
            }
        }
    }

    /**
     * Looks the key up under the read lock, then removes it under the write lock only when a value
     * exists; an absent key returns null.
     */
    fun remove(target: Any): Any? {
        var result: Any? = null
        lock.readLock().lock()
        try {
            result = entries[target]
        } finally {
            lock.readLock().unlock()
        }
        if (result != null) {
            lock.writeLock().lock()
            try {
                entries.remove(target)
            } finally {
                lock.writeLock().unlock()
            }
        }
        return result
    }

    fun put(key: Any, obj: Any) {
        // 每次写入后重新计时，8 秒内无新写入则清空缓存
        handler.removeCallbacks(clearTask)
        handler.postDelayed(clearTask, 8000)
        lock.writeLock().lock()
        try {
            entries[key] = obj
        } finally {
            lock.writeLock().unlock()
        }
    }
}
