/*
 * Provides one lazily created shared instance that holds a nullable coroutine Job reference.
 */
package app.core.scope

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

class SharedScope {
    companion object {
        val instance by lazy { SharedScope() }
    }

    private val io = AtomicBoolean()
    var job: Job? = null
}
