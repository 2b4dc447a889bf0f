package app.sdk.core.session.flow.pipeline

import ads.bidding.model.AdRequestSettings
import ads.bidding.model.AdResponseData
import ads.bidding.model.AdRidInfo
import ads.bidding.model.AdTypeMapper
import app.action.lifecycle.ActionHandle
import app.action.lifecycle.FieldReader
import app.action.lifecycle.LifecycleBoundTask
import app.action.lifecycle.SessionLookup
import app.action.lifecycle.WorkerPool
import app.action.state.StateNotifier
import app.ads.lifecycle.AdRegistry
import app.ads.model2.AnalyticsEvent
import app.ads.model2.TypedValue2
import app.bootstrap.service.AppDispatchers
import app.bootstrap.service.LoadRequest
import app.session.LoadState
import java.util.LinkedList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The waterfall of one ad request: the rids of the slot's group (bidding, then price, then bottom), each tried by a
 * load attempt ([FieldReader]) on the network its platform names, up to the group's parallel count at a time. A
 * rid that fails (no ad, timeout, below its floor) gives way to the next; the first ad loaded (it waits in the
 * placement's queue) ends the waterfall, as does the last failure. The observers hear which.
 */
class AdRenderPipeline(
    private val request: LoadRequest,
    placementId: String,
    private val render: AdResponseData,
) : LifecycleBoundTask(request, placementId) {

    private val pending = LinkedList<FieldReader>()
    private var running = 0
    private var stages: Job? = null

    override fun onStart() {
        val group = render.requestInfo ?: return fail(0, tag)
        val settings = group.settings ?: AdRequestSettings.defaults()
        val bidding = group.requestId?.bidding.orEmpty()
        val session = request.session ?: return fail(0, tag)
        group.itemList.forEachIndexed { index, rid ->
            val registry = AdRegistry.getInstance().find(TypedValue2("", rid.platformName, "")) ?: return@forEachIndexed
            val event = eventFor(rid, rid in bidding)
            val attempt = FieldReader(index, request, tag, SessionLookup(session, ActionHandle(registry, event)))
            if (settings.singleResWaitTime > 0) attempt.timeoutMs = settings.singleResWaitTime.toLong()
            pending.add(attempt)
        }
        if (pending.isEmpty()) return fail(0, tag)
        val pool = WorkerPool(tag, settings.parallelNum.coerceAtLeast(1))
        pendingJob = pool
        pool.start()
        stages = AppDispatchers.scope.launch {
            StateNotifier.getInstance().stages().collect { result ->
                val stage = result.getOrNull() ?: return@collect
                if (stage.request === request) onStage(stage)
            }
        }
        repeat(settings.parallelNum.coerceAtLeast(1)) { next() }
    }

    private fun eventFor(rid: AdRidInfo, bids: Boolean) =
        AnalyticsEvent(request, rid.platformName, rid.ridId, AdTypeMapper.resolveType(rid)).apply {
            type = rid
            debug = bids
            priority = rid.getCpmCents()
            aid = request.error + rid.ridId
        }

    @Synchronized
    private fun next() {
        val attempt = pending.poll() ?: return
        running++
        AppDispatchers.scope.launch { pendingJob?.sendJob(attempt) }
    }

    @Synchronized
    private fun onStage(stage: StateNotifier.Stage) {
        when (stage.state) {
            LoadState.LOADED -> {
                val item = stage.item ?: return
                forEachObserver { it.onAdLoaded2(item) }
                stop()
            }
            LoadState.FAILED -> {
                running--
                if (pending.isNotEmpty()) next() else if (running <= 0) fail(0, stage.message)
            }
            LoadState.LOADING -> Unit
        }
    }

    private fun fail(code: Int, message: String) {
        forEachObserver { it.onAdFailed2(code, message) }
        stop()
    }

    override fun onActivated() {
        stages?.cancel()
        pending.clear()
    }
}
