package app.session

import android.os.Looper
import ads.bidding.model.AdRidInfo
import ads.core.loader.ControllerFacade
import app.action.dispatch.ActionResolver
import app.action.dispatch.ItemMapper
import app.action.lifecycle.ActionHandle
import app.action.lifecycle.FieldReader
import app.action.lifecycle.SessionLookup
import app.action.state.StateNotifier
import app.ads.bidding.ad.AdItem
import app.ads.model.AdEventType
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.ads.model2.items.Item
import app.bootstrap.service.AppDispatchers
import app.bootstrap.service.LoadRequest
import app.bundle.TaggedValue
import app.bundle.Transformer
import app.events.bus.EventBus
import app.model.listener.Message2
import app.session.flow.SyncManager
import app.session.request.AsyncResult
import app.session.ui.state.SessionController
import app.taskqueue.PriorityTaskQueue
import app.tasks.runner.registry.TaskRegistry
import ad.gdt.interstitial.GdtSdkInitializer
import com.jra.crypto.NativeStringDecryptor
import java.time.Duration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AdRun
import standin.AdStandIn
import standin.SlotApp

// The engine's rules, on the placements of the host's slot config (SlotApp).
@RunWith(RobolectricTestRunner::class)
@Config(application = SlotApp::class)
class AdRulesTest {
    private fun settle(seconds: Int) = repeat(seconds * 10) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Before
    fun networksStarted() = SlotApp.awaitNetworks()

    // the stages the load attempts of [slot] publish while [block] runs: "attempt state message"
    private fun stagesOf(slot: String, block: () -> Unit): List<String> {
        val stages = mutableListOf<String>()
        val job = AppDispatchers.scope.launch {
            StateNotifier.getInstance().stages().collect { result ->
                result.getOrNull()?.takeIf { it.slot == slot }?.let { synchronized(stages) { stages += "${it.attemptId} ${it.state} ${it.message}" } }
            }
        }
        settle(1)
        block()
        settle(3)
        job.cancel()
        return synchronized(stages) { stages.toList() }
    }

    // a network that answers no ad gives way to the slot's next rid, whose ad then waits in the queue
    @Test
    fun waterfallTriesTheNextRidWhenANetworkAnswersNoAd() {
        AdStandIn.CSJ.fail(20001, "no ad")
        val stages = stagesOf(SlotApp.WATERFALL) { ControllerFacade.getInstance().preloadAndLog(SlotApp.WATERFALL) }
        AdStandIn.CSJ.fill()
        assertEquals(listOf("0 FAILED", "1 LOADED"), stages.map { it.substringBeforeLast(' ').substringBefore(" ~").trim() })
        assertEquals(1, SyncManager.getCodeForKey(SlotApp.WATERFALL))
        assertTrue(ControllerFacade.getInstance().hasPendingLoad(SlotApp.WATERFALL))
    }

    // a network that does not answer within the rid's wait fails the attempt (50202); nothing is queued
    @Test
    fun anAttemptTimesOutWhenItsNetworkDoesNotAnswer() {
        val stages = stagesOf(SlotApp.SILENT) { ControllerFacade.getInstance().preloadAndLog(SlotApp.SILENT) }
        assertEquals(1, stages.size)
        assertTrue(stages.single().startsWith("0 FAILED") && "50202" in stages.single())
        assertEquals(0, SyncManager.getCodeForKey(SlotApp.SILENT))
    }

    // a bidding source whose price is below its rid's floor is rejected (50203) and not queued
    @Test
    fun aBidBelowTheFloorIsRejected() {
        val request = LoadRequest("floor")
        val session = SessionController(RequestBuilder.fromUrl("floor")).apply { setSession(request) }
        val gdt = AdRun.registry(GdtSdkInitializer::class.java)
        val event = AnalyticsEvent(request, gdt.name, "bid", NativeStringDecryptor.decryptToString(byteArrayOf(), 160)).apply {
            type = AdRidInfo().apply { setCpmRaw("5") }
            debug = true
        }
        val errors = mutableListOf<Int>()
        val job = AppDispatchers.scope.launch { EventBus.instance.observeErrors().collect { r -> r.getOrNull()?.let { synchronized(errors) { errors += it.code } } } }
        AdStandIn.GDT.price = 100
        val attempt = FieldReader(0, request, "floor", SessionLookup(session, ActionHandle(gdt, event)))
        kotlinx.coroutines.runBlocking { attempt.execute() }
        settle(2)
        job.cancel()
        AdStandIn.GDT.price = -1
        // the bus hands a new collector its last message first: the floor's is the one after it
        assertEquals(Message2.KIND_ONE, synchronized(errors) { errors.last() })
        assertEquals(0, TaskRegistry.INSTANCE.getCache().queueFor("floor", "").size2())
    }

    private class Waiting(override val id: String, price: Int) : Item {
        override val adItem: AdItem get() = throw UnsupportedOperationException()
        override val config = AnalyticsEvent("", "", id, "").apply { priority = price }
        override val metadata: AsyncResult = LoadRequest(id)
        override var state = Item.State.IDLE
        override val transition = Item.Transition.START
        override val isPaused = false
        override var reason = ""
        override fun setPaused(value: Boolean) {}
        override fun isExpired() = false
        override fun fail(message: String) {}
        override fun start() { state = Item.State.ACTIVE }
        override fun stop() {}
    }

    // a full queue keeps its best-paid ads: the lowest is evicted, and an ad below them all is not taken
    @Test
    fun aFullQueueEvictsItsLowestPricedAd() {
        val queue = PriorityTaskQueue("rules", Int.MAX_VALUE, 2)
        val (low, high, mid, lowest) = listOf(Waiting("low", 10), Waiting("high", 30), Waiting("mid", 20), Waiting("lowest", 5))
        listOf(low, high, mid, lowest).forEach { queue.add(it) }
        assertEquals(listOf("high", "mid"), queue.listTasks().map { it.id })
        assertTrue(queue.isFull())
        assertEquals(Item.State.IDLE, lowest.state)
        assertEquals("high", queue.first().id)
    }

    // the frequency cap: a transformer registered with the ad config that answers a violation blocks the load
    // (its code goes back); the start's own cap (ItemMapper) lets a request through: its groups are hidden names, so
    // no request's group matches one and its usage counts as none
    @Test
    fun aCapViolationBlocksTheLoad() {
        val cap = Transformer<RequestBuilder, TaggedValue> { TaggedValue(true, 500021, "cap") }
        val blocked = ActionResolver.getInstance().let { resolver ->
            AdConfig.getInstance().addAdListener(cap)
            val request = LoadRequest(SlotApp.WATERFALL).apply { state = RequestBuilder.fromUrl(SlotApp.WATERFALL) }
            resolver.resolve(request).also { AdConfig.getInstance().removeAdListener(cap) }
        }
        assertEquals(false to 500021, blocked.enabled to blocked.code)
        assertEquals(false, ItemMapper().apply(RequestBuilder.fromUrl(SlotApp.WATERFALL)).enabled)
        // a preload the cap blocks: its session hears the failure at once, not at its timeout (8 s)
        val heard = mutableListOf<AdEventType>()
        AdConfig.getInstance().addAdListener(cap)
        ControllerFacade.getInstance().preload(SlotApp.WATERFALL) { synchronized(heard) { heard += it.type } }
        settle(1)
        AdConfig.getInstance().removeAdListener(cap)
        assertTrue(AdEventType.UPDATE in synchronized(heard) { heard.toList() })
    }
}
