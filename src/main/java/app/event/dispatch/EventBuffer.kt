package app.event.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Turns tracked analytics events into [BaseEvent]s (one property per parameter) and flushes them,
 * one at a time and in order, to [EventUploader].
 */
object EventBuffer {
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    fun isBufferable(key: String): Boolean = key.isNotBlank()

    fun trackEvent(key: String, category: String, label: String, params: Map<String, Any>) {
        val event = SimpleEvent(key).apply {
            items = params.map { (name, value) ->
                if (value is Number) {
                    BidResultCallback(name, BidResultCallback.Kind.NUMERIC, number = value.toInt())
                } else {
                    BidResultCallback(name, BidResultCallback.Kind.TEXT, text = value.toString())
                }
            }
        }
        enqueue(event)
    }

    fun enqueue(event: BaseEvent) {
        scope.launch { event.flush() }
    }
}
