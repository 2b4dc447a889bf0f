package app.action.state

import app.ads.bidding.ad.AdItem
import app.events.tasks.core.StateHolder
import app.session.AdSession
import app.session.LoadState
import app.session.request.AsyncResult
import app.settings2.Settings2
import kotlinx.coroutines.flow.Flow

/** Publishes each load attempt's stage (LOADING, LOADED, FAILED) for the request it belongs to. */
class StateNotifier private constructor() {

    /** One published stage: the slot, the request, the attempt's id, its session, the ad (when loaded), the message. */
    class Stage(
        val slot: String,
        val request: AsyncResult,
        val state: LoadState,
        val attemptId: String,
        val session: AdSession,
        val item: AdItem?,
        val category: String,
        val message: String,
    )

    private val stages = StateHolder<Stage>(true)

    fun publish(
        slot: String,
        request: AsyncResult,
        state: LoadState,
        attemptId: String,
        session: AdSession,
        item: AdItem?,
        category: String,
        message: String = "",
    ) {
        Settings2.debug(request.toString(), "$slot $attemptId $state $message")
        stages.emit(Stage(slot, request, state, attemptId, session, item, category, message))
    }

    fun stages(): Flow<Result<Stage>> = stages.flow()

    companion object {
        private val shared by lazy { StateNotifier() }

        @JvmStatic
        fun getInstance(): StateNotifier = shared
    }
}
