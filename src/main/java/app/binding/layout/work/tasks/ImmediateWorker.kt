package app.binding.layout.work.tasks

import app.api.repository.SessionSyncManager
import app.util.lazy.background.work.TaskBase

/** Run right at SDK init: syncs the sessions once. */
class ImmediateWorker : TaskBase() {

    override val tag: String get() = javaClass.name

    override suspend fun execute(): Boolean = SessionSyncManager.instance.syncAll()
}
