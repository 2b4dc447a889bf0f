/*
 * Creates a MainScope on first read of scope and holds an optional Job.
 */
package app.events.tasks.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

class ScopeHolder {
    private val clientLazy = lazy { MainScope() }
    val scope by clientLazy

    var job: Job? = null
}
