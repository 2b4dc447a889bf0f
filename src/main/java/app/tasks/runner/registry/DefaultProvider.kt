package app.tasks.runner.registry

import app.ads.bidding.callback.BiddingManager
import app.ads.bidding.callback.TaskDispatcher
import app.ads.bidding.callback.TaskQueue
import app.cache.scheduler.DelayedActionCache
import app.taskqueue.PriorityTaskQueue

/**
 * Default [BiddingManager] that hands out (and caches) one [PriorityTaskQueue]
 * per unique queue-name string.
 *
 * The delayed-action provider is exposed via [getProvider] for callers that need
 * to schedule / cancel timed operations.
 */
open class DefaultProvider : TaskDispatcher() {

    private val entries = HashMap<String, TaskQueue>()
    private val provider     = DelayedActionCache()

    /**
     * Returns the (concurrent, oom) limits passed to each new [PriorityTaskQueue];
     * they are the same for every [queueName].
     */
    private fun defaultLimits(queueName: String): Pair<Int, Int> =
        Pair(10, 2)

    fun getProvider(): DelayedActionCache = provider

    override fun createContext(queueName: String?): TaskQueue =
        synchronized(entries) {
            entries.getOrPut(queueName.orEmpty()) {
                val (concurrent, oom) = defaultLimits(queueName.orEmpty())
                PriorityTaskQueue(queueName.orEmpty(), Int.MAX_VALUE, concurrent, oom)
            }
        }

    override fun isReady(): Boolean = true
}
