/*
 * Fans analytics events out to registered EventBuffer listeners while acting as an EventBuffer
 * itself. track copies the parameters and delivers them on a background coroutine, but flush runs
 * on the caller's thread. A read-write lock lets deliveries share the list, while register and
 * unregister change it exclusively.
 */
package analytics.dispatch

import androidx.collection.ArrayMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class EventBus private constructor() : EventBuffer {
    private val presenter = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val listeners = mutableListOf<EventBuffer>()
    private val lock = ReentrantReadWriteLock()

    /**
     * Duplicates are not checked, so a buffer registered twice receives each event twice.
     * unregister removes one occurrence per call.
     */
    fun register(buffer: EventBuffer) {
        lock.write { listeners.add(buffer) }
    }

    override fun track(eventName: String, parameters: Map<String, Any?>?) {
        // The map is copied on the caller's thread before launching, and null becomes an empty
        // map.
        val params = parameters?.let {
            ArrayMap<String, Any?>().apply { putAll(it) }
        } ?: ArrayMap()
        // track returns before the listeners run, and flush does not wait for these coroutines.
        presenter.launch {
            lock.read {
                listeners.forEach { listener ->
                    try {
                        listener.track(eventName, params)
                    } catch (e: Exception) {
                        // A failing listener must not stop the others.
                    }
                }
            }
        }
    }

    override fun flush() {
        lock.read {
            listeners.forEach { listener ->
                try {
                    listener.flush()
                } catch (e: Exception) {
                    // A failing listener must not stop the others.
                }
            }
        }
    }

    fun unregister(buffer: EventBuffer) {
        lock.write { listeners.remove(buffer) }
    }

    companion object {
        private val instanceLazy = lazy { EventBus() }

        @JvmStatic
        fun getInstance(): EventBus = instanceLazy.value
    }
}
