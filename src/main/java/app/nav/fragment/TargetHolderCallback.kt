/*
 * Ignores any delivered result and refreshes the held queue's lifecycle; clearing does nothing.
 */
package app.nav.fragment

import app.lifecycle.LifecycleTaskQueue
import app.lifecycle.ValueHolder

internal class TargetHolderCallback(override val target: LifecycleTaskQueue) : ValueHolder<LifecycleTaskQueue>() {
    override fun onResult(result: Any?) {
        target.refreshLifecycle()
    }

    override fun onCleared(oldTarget: Any?) {}
}
