/*
 * Pairs a readable current value, kept in an AtomicReference, with emissions sent through an inner
 * shared flow that has one replay slot and one extra buffer slot. Each emit or tryEmit first
 * updates the reference, then forwards the value.
 */
package app.events.tasks.core

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class SharedStateFlow<T>(initial: T) : StateFlow<T>, MutableSharedFlow<T> {
	private val valueRef = AtomicReference(initial)
	private val sharedFlow = MutableSharedFlow<T>(1, 1, BufferOverflow.DROP_OLDEST)

	init {
		// Emit the initial value, then clear the replay cache
		sharedFlow.tryEmit(initial)
		// New collectors therefore miss the initial value, though value still returns it.
		sharedFlow.resetReplayCache()
	}

	override val replayCache: List<T> get() = sharedFlow.replayCache
	override val subscriptionCount: StateFlow<Int> get() = sharedFlow.subscriptionCount

	override val value get() = valueRef.get()

	/**
	 * Never returns normally; collecting a shared flow ends only by cancellation.
	 */
	override suspend fun collect(collector: FlowCollector<T>): Nothing {
		sharedFlow.collect(collector)
	}

	override suspend fun emit(value: T) {
		// The compare uses the value just read, so if another thread changed it meanwhile, the
		// update fails and theirs stays.
		valueRef.compareAndSet(this.value, value)
		sharedFlow.emit(value)
	}

	@ExperimentalCoroutinesApi
	override fun resetReplayCache() = sharedFlow.resetReplayCache()

	override fun tryEmit(value: T): Boolean {
		valueRef.compareAndSet(this.value, value)
		// A full buffer drops its oldest value, so this neither fails nor waits
		return sharedFlow.tryEmit(value)
	}
}
