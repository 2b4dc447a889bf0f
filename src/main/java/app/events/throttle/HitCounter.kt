/*
 * Counts how often each id has been seen. It keeps two LRU caches of 32 ids each and picks one by
 * comparing the scope string.
 */
package app.events.throttle

import androidx.collection.LruCache
import com.jra.crypto.NativeStringDecryptor

class HitCounter {
    private val caches = arrayOf(
        LruCache<String, Int>(32),
        LruCache<String, Int>(32)
    )

    fun increment(scope: String, id: String): Int {
        // scope 匹配时使用第一个缓存，否则使用第二个
        val index = if (scope == NativeStringDecryptor.decryptToString(byteArrayOf(), 21)) 0 else 1
        val cache = caches[index]
        // An id that is unseen or was evicted starts again at 1.
        val next = (cache.get(id) ?: 0) + 1
        cache.put(id, next)
        return next
    }
}
