/*
 * Holds one ad placement's settings: its id, timeout, whether it is enabled, and a state callback.
 */
package app.ads.config

import app.bundle.Callback2 as ResultCallback
import app.util.lazy.LazyValue

data class AdConfig(
    val placementId: String,
    val timeoutMillis: Long,
    val isEnabled: Boolean,
    val stateHolder: ResultCallback<LazyValue<Boolean>>
)
