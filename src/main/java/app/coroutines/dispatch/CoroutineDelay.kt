/*
 * Suspends for the given milliseconds on the main dispatcher; zero or negative values return
 * immediately.
 */
package app.coroutines.dispatch

import app.bootstrap.service.AppDispatchers
import kotlinx.coroutines.withContext

suspend fun delay(milliseconds: Long) {
    if (milliseconds <= 0) return
    withContext(AppDispatchers.getMainDispatcher()) { kotlinx.coroutines.delay(milliseconds) }
}
