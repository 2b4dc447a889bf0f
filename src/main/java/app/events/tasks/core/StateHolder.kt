package app.events.tasks.core

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Holds the latest [Result] of a value and hands every new one to its flow; a new collector
 * gets the latest one first.
 *
 * @param emitRepeats when false an update equal to the held value is not sent again (state);
 *   when true every update is sent (events).
 */
class StateHolder<T>(
    private val emitRepeats: Boolean = false,
    private val mode: Mode = Mode.DEFAULT
) {
    enum class Mode { DEFAULT }

    private val latest = AtomicReference<Result<T>?>(null)
    private val shared = MutableSharedFlow<Result<T>>(
        replay = 1,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The latest result, or null before the first one; setting a result sends it. */
    var value: Result<T>?
        get() = latest.get()
        set(result) {
            if (result == null) {
                latest.set(null)
                shared.resetReplayCache()
            } else {
                publish(result)
            }
        }

    fun current(): Result<T>? = value

    fun peek(): Result<T>? = value

    fun lastResult(): Result<T>? = value

    fun get(): Result<T>? = value

    fun set(item: T) = publish(Result.success(item))

    fun update(item: T) = publish(Result.success(item))

    fun emit(item: T) = publish(Result.success(item))

    private fun publish(result: Result<T>) {
        synchronized(latest) {
            val previous = latest.getAndSet(result)
            if (!emitRepeats && previous == result) return
            shared.tryEmit(result)
        }
    }

    /** Every result, failures included. */
    fun flow(): Flow<Result<T>> = shared

    /** The successful values only. */
    fun values(): Values<T> = Values(shared)

    fun stateFlow(): Values<T> = values()

    fun holder(): Values<T> = values()

    class Values<T> internal constructor(private val source: Flow<Result<T>>) {
        fun flow(): Flow<T> = source.mapNotNull { it.getOrNull() }

        fun toFlow(): Flow<T> = flow()

        fun asFlow(): Flow<T> = flow()
    }
}
