package app.events.tasks.core

/** A task's outcome as held by a [StateHolder]: the value the task produced. */
data class TaskResult<T>(val result: T)
