package app.core.timer

import app.bootstrap.service.AppDispatchers
import app.events.tasks.core.SuspendTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs a task once, a delay after [start]; [cancel] (or a new start) drops the pending run. */
class DelayedTimer private constructor(private val action: SuspendTask) {
    private var job: Job? = null

    @Synchronized
    fun start(delayMs: Long) {
        job?.cancel()
        job = AppDispatchers.scope.launch {
            delay(delayMs)
            action.execute()
        }
    }

    @Synchronized
    fun cancel() {
        job?.cancel()
        job = null
    }

    companion object {
        @JvmStatic
        fun create(action: SuspendTask): DelayedTimer = DelayedTimer(action)
    }
}
