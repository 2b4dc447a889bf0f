/*
 * Task run with a Kotlin coroutine Continuation over Unit, returning an untyped Object result.
 */
package app.events.tasks.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask {
    Object execute(Continuation<? super Unit> cont);
}
