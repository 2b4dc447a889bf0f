package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The [ListFragment] that [BackoffAction] creates: a main-thread scope and whether the session is active. */
class ListFragmentImpl : ListFragment {
    override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Volatile
    var isActive: Boolean = true
        private set

    override fun setActive(active: Boolean) {
        isActive = active
    }
}
