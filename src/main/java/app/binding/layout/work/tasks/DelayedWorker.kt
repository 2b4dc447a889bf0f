package app.binding.layout.work.tasks

import app.binding.layout.feature.FeatureSwitch
import app.util.lazy.background.work.TaskBase

/** Run 30 s after SDK init: re-reads the feature switch. */
class DelayedWorker : TaskBase() {

    override val tag: String get() = javaClass.name

    override suspend fun execute(): Boolean {
        FeatureSwitch.refresh()
        return true
    }
}
