/*
 * Holds one task queue per tag under a single key, created on first request and then reused, and
 * remembers the first accepted tag as the default that currentQueue returns.
 */
package app.cache2

import androidx.collection.ArrayMap
import app.ads.bidding.callback.TaskQueue
import app.codec.decode.decodeString
import app.taskqueue.PriorityTaskQueue

class CacheBucket(val key: String) {
    private val queues = ArrayMap<String, TaskQueue>()
    private var lastTag = ""

    fun taskQueueFor(tag: String): TaskQueue {
        synchronized(queues) {
            // the first tag seen, unless it is the excluded one, becomes the default
            if (lastTag.isEmpty() && tag != decodeString(ByteArray(0), 133)) {
                lastTag = tag
            }
            return getOrCreateQueue(tag)
        }
    }

    fun currentQueue(): TaskQueue? {
        // Copies lastTag once, so the empty check and the lookup use the same value.
        val queue = lastTag
        if (queue.isEmpty()) return null
        synchronized(queues) {
            return getOrCreateQueue(queue)
        }
    }

    private fun getOrCreateQueue(tag: String): TaskQueue {
        return queues.getOrPut(tag) {
            val params = Pair(128, 0)
            // For key "a" and tag "b", the queue is named "a-b".
            PriorityTaskQueue(key + "-" + tag, Int.MAX_VALUE, params.first, params.second)
        }
    }
}
