package app.sdk.analytics.tracking.flow

import app.ads.util.ScopeHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Watches the flow on the main scope and hands each value to [block] until the block returns true
 * (it has taken the value up); then the watch ends. com.talmetec.AnalyticsInitializer imports it as
 * watch/observe.
 */
fun <T> Flow<T>.collectBy(block: (T) -> Boolean) {
    ScopeHolder.mainScope.launch {
        first { block(it) }
    }
}

/** Puts [value] in the state flow as its current value. */
fun <T> MutableStateFlow<T>.emitBy(value: T) {
    this.value = value
}
