package app.lib.common.base.ui.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs delayed actions in [scope], so they are dropped when the scope ends. */
class FieldReader(private val scope: CoroutineScope) {

    /** Runs [action] after [delayMillis] unless the returned handle is cancelled first. */
    fun schedule(delayMillis: Long, action: () -> Unit): Scheduler2 {
        val job = scope.launch {
            delay(delayMillis)
            action()
        }
        return Scheduler2(job)
    }

    /** Handle of one scheduled action. */
    class Scheduler2(private val job: Job) {
        fun cancel() {
            job.cancel()
        }
    }
}
