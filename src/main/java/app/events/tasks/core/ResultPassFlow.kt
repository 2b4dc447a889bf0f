/*
 * Unwraps a flow of Result values: the nested collector casts each value to Result and emits only
 * its success value downstream.
 */
package app.events.tasks.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultPassFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            ResultPassCollector(
                collector,
            ),
        )
    }

    class ResultPassCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // getOrThrow rethrows the exception of a failed Result, so the first failure ends
            // collection instead of reaching the collector.
            collector.emit((value as Result<Any>).getOrThrow())
        }
    }

}
