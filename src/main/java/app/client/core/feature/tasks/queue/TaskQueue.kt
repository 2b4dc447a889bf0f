package app.client.core.feature.tasks.queue

import java.util.concurrent.ConcurrentLinkedQueue

/** The client's queued tasks, as the diagnostics panel counts them (nothing here queues any). */
object TaskQueue {
    private val tasks = ConcurrentLinkedQueue<Runnable>()

    fun size(): Int = tasks.size
}
