/*
 * Connects the tracking SDK to app state. initialize adds a log sink, then starts TrackingSdk.
 * registerListeners adds an EventLogger and turns StateStore config and snapshot values into
 * TrackingResult and AttributionData objects, which it emits on ReportState flows.
 */
package app.analytics.impl

import ads.core.tracking.model.AttributionData
import ads.core.tracking.model.TrackingResult
import ads.core.tracking.ReportState
import analytics.events.EventReporter as LogSink
import app.sdk.analytics.tracking.TrackingSdk
import app.sdk.analytics.tracking.flow.collectBy
import app.sdk.analytics.tracking.flow.emitBy
import app.sync.session.StateStore
import analytics.dispatch.EventDispatcher
import android.app.Application

object AppInitializer {

    fun initialize(application: Application) {

        EventDispatcher.eventDispatcher.addListener(LogSink())

        TrackingSdk.init(application)
    }

    fun registerListeners() {
        TrackingSdk.registerListener(EventLogger())

        val stateStore = StateStore;

        // The lambda returns state.isSuccess for a non-null state and false otherwise.
        stateStore.configFlow.collectBy { state ->
            if (state != null) {
                val result = TrackingResult()

                // Fields are remapped across names: status becomes code, url becomes message, and
                // message becomes data.
                result.apply {
                    code = state.status
                    message = state.url
                    data = state.message
                }

                ReportState.sessionFlow.emitBy(result)
                state.isSuccess
            } else {
                false
            }
        }

        stateStore.snapshotFlow.collectBy {
            // A snapshot is forwarded only if it is non-null and the store reports isComplete; if
            // either check fails, the lambda returns false and emits nothing.
            if (it != null && stateStore.isComplete) {
                val holder = AttributionData()

                holder.trackingType = it.trackingType
                // uid, dCode and iCode are read through nullable heads, so each may be null in the
                // holder.
                holder.userId = it.phead?.uid
                holder.dynamicCode = it.exHead?.dCode
                holder.inviteCode = it.exHead?.iCode
                holder.attributionId = it.attributionId

                ReportState.holderFlow.emitBy(holder)
                true
            } else {
                false
            }
        }
    }
}
