package app.sync.session

import app.net.model.ResultState
import app.net.model.TrackingPayload
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Results of the attribution tracking: the request's outcome ([configFlow]) and the attribution snapshot
 * ([snapshotFlow]); app.analytics.impl.AppInitializer passes both on to ads.core.tracking.ReportState.
 */
object StateStore {
    val configFlow = MutableStateFlow<ResultState?>(null)

    val snapshotFlow = MutableStateFlow<TrackingPayload?>(null)

    /** True once the tracking request has come back successful. */
    val isComplete: Boolean
        get() = configFlow.value?.isSuccess == true
}
