/*
 * Holds one shared MainScope, created on first access to mainScope and reused afterwards.
 */
package app.ads.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object ScopeHolder {
    val mainScope: CoroutineScope by lazy { MainScope() }
}
