/*
 * Collecting this flow collects the wrapped flow, forwarding each emitted value to the caller's
 * collector except Unit, which is skipped.
 */
package app.events.tasks.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitSkipFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            UnitSkipCollector(
                collector,
            ),
        )
    }

    class UnitSkipCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Skipping Unit keeps the remaining values, null included, in their original order.
            if (value !is Unit) {
                collector.emit(value)
            }
        }
    }

}
