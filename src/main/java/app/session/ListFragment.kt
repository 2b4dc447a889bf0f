package app.session

import kotlinx.coroutines.CoroutineScope

/** What the session state ([BackoffAction]) hands on to its lazily made part: its coroutine scope and active switch. */
interface ListFragment {
    val scope: CoroutineScope

    fun setActive(active: Boolean)
}
