package app.bundle

import app.tasks.runner.registry.TaskRegistry

/** Loaded ads waiting in a placement's queues (TaskRegistry's cache). */
object CacheEntry {
    /** Ads waiting for [url] under the ad type [tag] (its first ad type when [tag] is empty). */
    @JvmStatic
    fun getCount(url: String, tag: String): Int {
        val cache = TaskRegistry.INSTANCE.getCache()
        return (if (tag.isEmpty()) cache.defaultQueueFor(url) else cache.queueFor(url, tag)).size2()
    }

    @JvmStatic
    fun getLevel(url: String): Int = getCount(url, "")
}
