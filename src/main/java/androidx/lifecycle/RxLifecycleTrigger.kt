package androidx.lifecycle

import java.io.Closeable

// Own helper (the lifecycle library has no such function): it sits in androidx.lifecycle to reach
// ViewModel.setTagIfAbsent, whose tags the ViewModel closes when it is cleared.
private const val RX_LIFECYCLE_TRIGGER_KEY = "androidx.lifecycle.RxLifecycleTrigger"

/** Ties [trigger] to [viewModel]: it is closed when the ViewModel is cleared. */
fun bindRxLifecycleTrigger(viewModel: ViewModel, trigger: Closeable): Closeable {
    return viewModel.setTagIfAbsent(RX_LIFECYCLE_TRIGGER_KEY, trigger)
}
