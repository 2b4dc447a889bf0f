package app.ads.config

import app.network.response.ResultCallback

data class AdConfig(
    val placementId: String,
    val timeoutMillis: Long,
    val isEnabled: Boolean,
    val stateHolder: ResultCallback<LazyValue<Boolean>>
)
