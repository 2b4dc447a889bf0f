package app.navigation2

import app.imageload.request.GroupListener
import app.imageload.request.TaskHandle
import kotlin.jvm.internal.Ref

/**
 * Hands the loaded fragment out through a shared mutable holder.
 */
class FragmentCapture(
    private val fragmentRef: Ref.ObjectRef<Any?>,
) : GroupListener {
    override fun onGroupFinished(handle: TaskHandle) {
        // The holder keeps its earlier value until the group finishes.
        fragmentRef.element = handle.fragment
    }
}
