package app.events.tasks.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow into a collector; an error thrown by the flow or the collector (a
 * CancellationException used to stop early included) goes to the handler instead of the caller.
 */
object FlowCollectors {
    suspend fun <T> collectSafely(
        flow: Flow<T>,
        handler: suspend (Throwable) -> Unit,
        collector: FlowCollector<T>
    ) {
        try {
            flow.collect(collector)
        } catch (t: Throwable) {
            handler(t)
        }
    }

    suspend fun <T> collectWith(flow: Flow<T>, handler: suspend (Throwable) -> Unit, collector: FlowCollector<T>) =
        collectSafely(flow, handler, collector)

    suspend fun <T> collectCatching(flow: Flow<T>, handler: suspend (Throwable) -> Unit, collector: FlowCollector<T>) =
        collectSafely(flow, handler, collector)

    suspend fun <T> collectWithCatch(flow: Flow<T>, handler: suspend (Throwable) -> Unit, collector: FlowCollector<T>) =
        collectSafely(flow, handler, collector)
}

suspend fun <T> Flow<T>.collectWithHandler(handler: suspend (Throwable) -> Unit, collector: FlowCollector<T>) =
    FlowCollectors.collectSafely(this, handler, collector)
