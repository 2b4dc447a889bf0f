/*
 * Keeps one session state in a MutableStateFlow starting at Idle, readable through a read-only
 * StateFlow and writable by direct assignment.
 */
package app.flow.session

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Suppress("unused")
class SessionStateHolder {
    private val state = MutableStateFlow<SessionState>(SessionState.Idle)

    /**
     * Hands out the same flow instance, so callers can write to it without going through setState.
     */
    val mutableState: MutableStateFlow<SessionState> get() = state

    val getState: StateFlow<SessionState>
        get() = state

    @Suppress("unused")
    fun setState(value: SessionState) {
        state.value = value
    }

    sealed class SessionState {
        object Idle : SessionState()
        object Starting : SessionState()
        data class Connected(val value: RemoteRecord) : SessionState()
        data class Failure(val code: Int, val message: String) : SessionState() {
            // Extra details attached after creation; not part of equality
            var payload: Any? = null
            /**
             * Like payload, this is outside the generated equals, so a new Failure that differs
             * from the current value only here is not emitted.
             */
            var cause: Throwable? = null
        }
        object Stopped : SessionState()
    }
}
