package app.action

import app.bootstrap.service.AppDispatchers
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

/** What the load attempts share: their coroutine scope and the random factor of their retry delays. */
object LoaderRuntime {
    fun scope(): CoroutineScope = AppDispatchers.scope

    fun randomFloat(from: Float, until: Float): Float = from + Random.nextFloat() * (until - from)
}
