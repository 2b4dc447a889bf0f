/*
 * Routes each key and tag pair to a per-key CacheBucket, creating buckets on first use while
 * holding a lock on the bucket map. One specific tag returns the shared EmptyTaskQueue without
 * creating a bucket. defaultQueueFor returns EmptyTaskQueue until the bucket has a default tag.
 */
package app.cache2

import app.ads.bidding.callback.EmptyTaskQueue
import app.ads.bidding.callback.TaskDispatcher
import app.ads.bidding.callback.TaskQueue
import app.cache.scheduler.DelayedActionCache
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class CacheDispatcher : TaskDispatcher() {
    private val buckets = HashMap<String, CacheBucket>()
    val primaryTag = DelayedActionCache()

    override fun isReady(): Boolean = true

    @Deprecated("")
    override fun createContext(key: String?): TaskQueue {
        // Always throws, so no queue can be obtained through this override.
        throw Exception(NativeStringDecryptor.decryptToString(ByteArray(0), 128))
    }

    private fun defaultPair(data: String): Pair<Int, Int> = Pair(1, 1)

    fun queueFor(key: String, tag: String): TaskQueue {
        synchronized(buckets) {
            return if (tag == decodeString(ByteArray(0), 224)) {
                EmptyTaskQueue
            } else {
                val bucket = buckets.getOrPut(key) { CacheBucket(key) }
                bucket.taskQueueFor(tag)
            }
        }
    }

    fun defaultQueueFor(key: String): TaskQueue {
        synchronized(buckets) {
            val bucket = buckets.getOrPut(key) { CacheBucket(key) }
            return bucket.currentQueue() ?: EmptyTaskQueue
        }
    }
}
