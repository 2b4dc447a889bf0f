package app.messaging.dispatch

import app.ads.bidding.callback.TaskQueue
import app.session.request.AsyncResult
import app.settings2.Settings2

/**
 * The expiry check [app.cache.scheduler.DelayedActionCache] runs on a queue when its delay is up: each item
 * whose lifetime has passed leaves the queue and is dropped.
 */
class MessageFilter(private val request: AsyncResult, private val queue: TaskQueue) {

    fun execute() {
        for (item in queue.listTasks().filter { it.isExpired() }) {
            if (queue.remove(item)) {
                Settings2.debug(request.toString(), item.id)
                item.markDiscarded()
            }
        }
    }
}
