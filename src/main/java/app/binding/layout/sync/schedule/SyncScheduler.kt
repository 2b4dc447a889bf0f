package app.binding.layout.sync.schedule

import app.network.work.BackgroundWorkScheduler

/** Starts the sync work chain (SyncWorker) unless a run of it is already waiting. */
object SyncScheduler {
    fun schedule() {
        BackgroundWorkScheduler.scheduleIfNotRunning(0L)
    }
}
