/*
 * Starts ad loads per placement and answers cache count and price queries against the queues in
 * TaskRegistry's cache. startLoad builds a LoadRequest and its session handle and launches
 * loadInternal on ioScope. loadInternal checks RequestRules, then collects AdSource responses for
 * the slot url and sends each one either to deliverToListener, when a container listener was
 * given, or to handleAdResponse, which builds a RenderRequest and starts an AdRenderPipeline.
 * Starter.initOnce registers this object with RequestHub and launches a forced preload. preload
 * stores the loaded entries in adTypeCache and dispatches each one, and the gate lock keeps two
 * preloads from overlapping.
 */
package app.session.flow

import androidx.collection.arrayMapOf
import app.log.ScopedLogger as Logger
import app.session.AdSession as AdLoadTask
import app.session.AdSessionManager
import app.ads.bidding.ad.AdStateListener as LoadCallback
import app.ads.bidding.callback.EmptyTaskQueue as EmptyAdQueue
import app.session.container.AdContainer as AdListener
import app.ads.model2.RequestBuilder as AdSlot
import ad.rid.config.Logger2 as AdTypeEntry
import app.ads.model2.items.Item as CachedAd
import ads.bidding.model.AdItemInfo as AdModel
import ads.bidding.model.AdSpaceInfo as AdResponse
import ads.bidding.model.AdTypeMapper
import ads.bidding.model.AdResponseData as RenderRequest
import app.ads.lifecycle.AdRegistry as AdapterRegistry
import app.session.SessionManager2 as SdkSettings
import app.taskqueue.PriorityTaskQueue as TypedAdQueue
import app.session.ui.state.SessionController as AdLoadHandle
import app.sdk.core.session.flow.pipeline.AdRenderPipeline
import ad.rid.config.Scheduler2 as AdQuery
import ad.rid.config.ConfigRepository as AdSource
import ad.rid.config.Transformer as ConfigLookup
import app.action.dispatch.ActionResolver as RequestRules
import app.action.dispatch.ItemMapper
import app.action.lifecycle.ActionRouter
import app.analytics2.AnalyticsTracker as EventReporter
import app.ads.model2.TypedValue2
import app.bootstrap.service.AppDispatchers
import app.bootstrap.service.LoadRequest
import app.connection.StatsRecorder
import app.session.AdConfig
import app.session.BackoffAction
import app.session.RequestHub
import app.tasks.runner.registry.TaskRegistry
import app.timer.Clock.Stopwatch
import app.ui.scale.TimingTracker as AdTypeRules
import app.events.tasks.core.SpinLock
import app.events.tasks.core.StateHolder
import app.events.tasks.core.collectWithHandler as collectCatching
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Singleton [AdSessionManager] that starts ad loads and answers cache queries per placement: the engine's
 * session manager, which [RequestHub] hands the requests to once [instanceLazy] has started it.
 */
object SyncManager : AdSessionManager, ConfigLookup {

    @JvmField
    val instance: SyncManager = this

    /** The engine's start, once per process. */
    val instanceLazy = Starter()

    /** The session settings' server address. */
    val fileName: String get() = SdkSettings.instance.baseUrl

    /** The session's user id. */
    val label: String get() = BackoffAction.instance.getUserId()

    /**
     * started is never unlocked here, so once tryLock has succeeded, each later call that gets
     * false returns without registering anything again.
     */
    class Starter {
        private val started = SpinLock()

        /**
         * Hands the ad requests to this manager, registers the frequency cap and the ad metrics, and starts each
         * network of the slot config.
         */
        fun initOnce() {
            if (!started.tryLock()) return
            RequestHub.getInstance().networkType = SyncManager
            AdConfig.getInstance().addAdListener(ItemMapper()).addInterceptor(StatsRecorder())
            app.analytics2.FieldReader.instance.register()
            // force = true makes preload query the repository even when the cached entries have no
            // active, registered type; launching on ioScope lets initOnce return without waiting.
            SyncManager.ioScope.launch { preload(true) }
        }
    }

    private val logger: Logger by lazy {
        Logger()
    }

    /**
     * Stores the entry list from the latest preload; a non-forced preload reads it to decide
     * whether it can be skipped.
     */
    private val adTypeCache = StateHolder<List<AdTypeEntry>>()
    internal val ioScope = AppDispatchers.createIoScope()
    private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Guards against more than one preload running at the same time.
    private val gate = SpinLock()

    /**
     * Sets the request label and the slot name from the first ad's type and logs how many ads of
     * that type are cached, along with the head's priority. With no ads it reports 500006 through
     * callback and returns false; otherwise it starts the render pipeline and returns true.
     */
    private fun handleAdResponse(
        response: AdResponse,
        holder: ListenerHolder,
        request: LoadRequest,
        slot: AdSlot,
        handle: AdLoadHandle,
        callback: LoadCallback?
    ): Boolean {
        val model = AdModel()
        model.copyFrom(response)
        // Never below 1, so a null or empty ridGroup still yields one model; for example, 3 ads
        // give 3 models, and null gives 1.
        val count = (response.ridGroup?.size ?: 0).coerceAtLeast(1)
        // Index 0 is the model copied from the response, and every later index is a copy of that
        // same model.
        val models = Array(count) { i ->
            if (i == 0) {
                model
            } else {
                response.ridGroup?.getOrNull(i)
                model.copy()
            }
        }
        val firstAd = response.ridGroup?.firstOrNull()
        // With no first ad, the type falls back to a fixed decoded string, so adType is never
        // null.
        val adType = firstAd?.adType ?: decodeString(byteArrayOf(), 148)
        // A match only adds a warning to the log; processing continues.
        if (adType == NativeStringDecryptor.decode(byteArrayOf(), 31)) {
            logger.warn(
                decodeString(byteArrayOf(), 251),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 216)).toString()
            )
        }
        request.label = adType
        // Only the slot name passes through ensureNonEmpty; request.label keeps the raw type.
        slot.params.name = AdTypeMapper.ensureNonEmpty(adType)
        // cachedCount and cachedAd feed only the log line below and do not affect the outcome.
        val cachedCount = getCachedCountForType(slot.url, adType)
        val cachedAd = peekCachedAd(slot.url)
        val scoped = logger.getLogger()
        val builder = StringBuilder()
        builder.append(request)
        builder.append(decodeString(byteArrayOf(), 37)).append(cachedCount)
        val builder2 = builder.append(NativeStringDecryptor.decode(byteArrayOf(), 164))
        // price is null when there is no cached ad or it has no info, and the log then shows null.
        val price = cachedAd?.getInfo()?.priority
        scoped.info(builder2.append(price).append(']').toString())
        // Set before the empty check, so even a response without ads leaves its space request id
        // on the request.
        request.pageTitle = response.spaceRequestId.toString()
        val ads = response.ridGroup
        if (ads == null || ads.isEmpty()) {
            logger.getLogger().warn(request.toString() + decodeString(byteArrayOf(), 70))
            // With a null callback the failure is only logged; either way the method returns
            // false.
            callback?.onAdFailed2(500006, NativeStringDecryptor.decode(byteArrayOf(), 132))
            return false
        }
        // ads is non-empty here and firstAd is its first element, so the assertion holds.
        val item = firstAd!!
        val firstModel = models[0]
        firstModel.fillFromRequest(item)
        val renderRequest = RenderRequest()
        renderRequest.adId = response.spaceId
        renderRequest.adTitle = response.spaceRequestId.toString()
        renderRequest.adDesc = response.adModuleName
        renderRequest.requestInfo = item
        renderRequest.itemInfo = firstModel
        val pipeline = AdRenderPipeline(request, slot.url, renderRequest)
        // Only with a callback does the request get a cancel Runnable that stops the pipeline;
        // without one, the pipeline cannot be stopped through request.callback.
        if (callback != null) {
            pipeline.observe(callback, null)
            request.callback = Runnable { pipeline.stop() }
        }
        // observe is wired before start, so the callback is attached before the pipeline runs.
        pipeline.start()
        val renderedItem = renderRequest.requestInfo
        if (renderedItem != null) {
            val expiry = renderedItem.settings
            // Schedule expiry only when the ad carries a positive time-to-live.
            if (expiry != null && expiry.totalReqOutTime > 0L) {
                handle.getSessionConfig().timeout = expiry.totalReqOutTime.toLong()
                handle.restartStatus()
            }
        }
        // Runs for every response that reaches rendering, whether or not the timeout changed.
        handle.observeState()
        return true
    }

    /**
     * Suspends until the AdSource flow for slot.url ends. If RequestRules disables the request, it
     * logs the rule key, reports 500004 to callback, sends an analytics event carrying the message
     * and key, and returns false without querying.
     */
    internal suspend fun loadInternal(
        request: LoadRequest,
        slot: AdSlot,
        holder: ListenerHolder,
        handle: AdLoadHandle,
        callback: LoadCallback?
    ): Boolean {
        val checkResult = RequestRules.getInstance().resolve(request)
        if (!checkResult.enabled) {
            logger.getLogger().warn(
                request.toString() + NativeStringDecryptor.decode(byteArrayOf(), 31) + checkResult.key
            )
            val message = NativeStringDecryptor.decode(byteArrayOf(), 223)
            callback?.onAdFailed2(500004, message)
            EventReporter.sendEvent(
                slot,
                NativeStringDecryptor.decode(byteArrayOf(), 242),
                "",
                arrayMapOf(
                    decodeString(byteArrayOf(), 110) to message,
                    NativeStringDecryptor.decode(byteArrayOf(), 104) to checkResult.key
                )
            )
            return false
        }
        val stopwatch = Stopwatch()
        // Read once, so a listener assigned to the holder later does not switch the path for this
        // collection.
        val hasListener = holder.listener != null
        val flow = AdSource.observe(AdQuery(slot.url))
        // Errors from the flow go to the first lambda, where they are only logged, so a failing
        // source does not throw out of loadInternal.
        flow.collectCatching(
            { error -> logger.getLogger().warn("$request$error") },
            object : FlowCollector<AdResponse> {
                override suspend fun emit(value: AdResponse) {
                    // With a listener the ad is handed over as is, otherwise it is rendered here.
                    if (hasListener) {
                        deliverToListener(value, holder, request, slot, handle)
                    } else {
                        handleAdResponse(value, holder, request, slot, handle, callback)
                    }
                }
            }
        )
        // Returns true even if every emitted response failed in its handler; the result only tells
        // whether the rules allowed the load.
        return true
    }

    /**
     * Returns the head of the placement's default queue without removing it, or null when the
     * queue is empty or the peek throws.
     */
    private fun peekCachedAd(placementId: String): CachedAd? {
        val queue = TaskRegistry.INSTANCE.getCache().defaultQueueFor(placementId)
        val isEmpty = queue.isEmpty2()
        var cachedAd: CachedAd? = null
        if (isEmpty) {
            return null
        }
        try {
            cachedAd = queue.peek()
        } catch (e: Exception) {
            // a failed peek counts as no cached ad
        }
        return cachedAd
    }

    /**
     * Shares the model and type setup with handleAdResponse, but does no rendering: it marks the
     * request enabled, stores the first model as the slot cache and passes the listener to
     * handle.handleEvent.
     */
    private fun deliverToListener(
        response: AdResponse,
        holder: ListenerHolder,
        request: LoadRequest,
        slot: AdSlot,
        handle: AdLoadHandle
    ): Boolean {
        val model = AdModel()
        model.copyFrom(response)
        val count = (response.ridGroup?.size ?: 0).coerceAtLeast(1)
        val models = Array(count) { i ->
            if (i == 0) {
                model
            } else {
                response.ridGroup?.getOrNull(i)
                model.copy()
            }
        }
        val firstAd = response.ridGroup?.firstOrNull()
        val adType = firstAd?.adType ?: NativeStringDecryptor.decode(byteArrayOf(), 239)
        if (adType == decodeString(byteArrayOf(), 218)) {
            logger.warn(
                NativeStringDecryptor.decode(byteArrayOf(), 138),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 56)).toString()
            )
        }
        request.label = adType
        slot.params.name = AdTypeMapper.ensureNonEmpty(adType)
        // An empty cache for this type is only logged; delivery still goes ahead.
        if (getCachedCountForType(slot.url, adType) == 0) {
            logger.info(
                decodeString(byteArrayOf(), 195),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 64)).toString()
            )
        }
        val listener = holder.listener
        if (listener != null) {
            val firstModel = models[0]
            request.enabled = true
            slot.params.cache = firstModel
            // models[0] is model itself, so filling model here also fills the object just stored
            // in slot.params.cache.
            model.fillFromRequest(firstAd)
            handle.handleEvent(listener)
            return true
        }
        // Reached only when the holder's listener is null by the time this response arrives.
        logger.warn(
            NativeStringDecryptor.decode(byteArrayOf(), 45),
            StringBuilder().append(request).append(decodeString(byteArrayOf(), 210)).toString()
        )
        return false
    }

    /**
     * Returns the size of the placement's queue for this type, or 0 when there is no such queue.
     */
    fun getCachedCountForType(placementId: String, adType: String): Int {
        val queue = TaskRegistry.INSTANCE.getCache().queueFor(placementId, adType)
        if (queue != null) {
            return queue.size2()
        }
        return 0
    }

    /**
     * Returns the size of the placement's default queue, or 0 without one. When the settings are
     * enabled, the debug line describes the queue: its name for a TypedAdQueue, fixed text for
     * EmptyAdQueue, and otherwise the placement id.
     */
    override fun getCodeForKey(placementId: String): Int {
        val queue = TaskRegistry.INSTANCE.getCache().defaultQueueFor(placementId)
        if (queue != null) {
            if (SdkSettings.get().isEnabled()) {
                val description = if (queue is TypedAdQueue) {
                    queue.name
                } else if (queue == EmptyAdQueue) {
                    decodeString(byteArrayOf(), 115)
                } else {
                    placementId
                }
                val tag = decodeString(byteArrayOf(), 112)
                val builder = StringBuilder()
                builder.append(decodeString(byteArrayOf(), 153)).append(placementId)
                builder.append(decodeString(byteArrayOf(), 45)).append(description)
                logger.debug(
                    tag,
                    builder.append(NativeStringDecryptor.decode(byteArrayOf(), 197)).append(queue.size2()).append(')')
                        .toString()
                )
            }
            return queue.size2()
        }
        return 0
    }

    /**
     * With no listener, loadInternal renders each response itself through handleAdResponse.
     */
    override fun createSession(slot: AdSlot): AdLoadTask {
        return startLoad(slot, null, decodeString(byteArrayOf(), 39))
    }

    /**
     * Links the request and handle both ways and launches loadInternal with the handle's status
     * view model as callback. It then returns the handle at once while the load runs on ioScope.
     */
    fun startLoad(
        slot: AdSlot,
        listener: AdListener?,
        source: String = NativeStringDecryptor.decode(byteArrayOf(), 3)
    ): AdLoadTask {
        val request = LoadRequest(slot.url)
        request.state = slot
        request.url = slot.url
        request.pageKey = source
        // Wall-clock milliseconds at the moment the load starts.
        request.timestamp = System.currentTimeMillis()
        val handle = AdLoadHandle(slot)
        handle.setSession(request)
        request.attachSession(handle)
        val holder = ListenerHolder()
        holder.listener = listener
        ioScope.launch {
            loadInternal(request, slot, holder, handle, handle.getStatusViewModel())
        }
        // Called right after launch rather than after loading, so status starts while loadInternal
        // may already be running.
        handle.startStatus()
        return handle
    }

    override fun transform(key: String): String {
        return AdSource.transform(key)
    }

    /**
     * Supplying a listener sends each response down the deliverToListener path instead of
     * rendering.
     */
    override fun createSessionWithContainer(slot: AdSlot, listener: AdListener): AdLoadTask {
        return startLoad(slot, listener, decodeString(byteArrayOf(), 107))
    }

    /**
     * Looks up the count by the response's space id and its first ad's type, using a fixed decoded
     * type when the response has no ads.
     */
    fun getCachedCountForResponse(response: AdResponse): Int {
        val slotId = response.spaceId
        val firstAd = response.ridGroup?.firstOrNull()
        val adType = firstAd?.adType ?: decodeString(byteArrayOf(), 64)
        return getCachedCountForType(slotId, adType)
    }

    /**
     * Returns 0 for an empty queue, the head's priority when it can be read, and -1 when the peek
     * throws or the head has no info, so 0 and -1 tell an empty queue apart from an unreadable
     * head.
     */
    fun getCachedPriceForType(placementId: String, adType: String): Int {
        val queue = TaskRegistry.INSTANCE.getCache().queueFor(placementId, adType)
        if (queue.isEmpty2()) {
            return 0
        }
        var cachedAd: CachedAd? = null
        try {
            cachedAd = queue.peek()
        } catch (e: Exception) {
            // a failed peek counts as no cached ad
        }
        if (cachedAd != null) {
            val bidInfo = cachedAd.getInfo()
            if (bidInfo != null) {
                return bidInfo.priority
            }
        }
        return -1
    }

    suspend fun preload(force: Boolean) {
        // When disabled, it returns before touching gate, so no lock is left held.
        if (!AdConfig.getInstance().isEnabled()) {
            logger.info(
                decodeString(byteArrayOf(), 197),
                NativeStringDecryptor.decode(byteArrayOf(), 114)
            )
            return
        }
        val entries = adTypeCache.get()?.getOrNull()
        // Without force, skip the preload when no known ad type is both enabled and backed by an adapter.
        if (!force && !entries.isNullOrEmpty()) {
            entries.firstOrNull {
                AdTypeRules.getInstance().isActive(it.name) && AdapterRegistry.getInstance().contains(it.name)
            } ?: return
        }
        // onCompletion releases the gate whether the flow ends normally or with an error, so the
        // next preload can run.
        if (!gate.tryLock()) {
            return
        }
        logger.debug(
            NativeStringDecryptor.decode(byteArrayOf(), 54),
            NativeStringDecryptor.decode(byteArrayOf(), 33)
        )
        // An empty query string asks the repository for the full item list.
        val query = AdQuery("")
        AdSource.repository().loadItems(query)
            .onCompletion { gate.unlock() }
            .collectCatching({ }) { result ->
                adTypeCache.set(result)
                // each network of the slot config starts (once) with its app id
                result.forEach { ActionRouter.dispatch(TypedValue2(it.id, it.name, it.level)) }
            }
    }

    /**
     * Works like getCachedPriceForType but on the placement's default queue: 0 when it is empty,
     * the head's priority when readable, and -1 otherwise.
     */
    override fun getCodeForName(placementId: String): Int {
        val queue = TaskRegistry.INSTANCE.getCache().defaultQueueFor(placementId)
        if (queue.isEmpty2()) {
            return 0
        }
        var cachedAd: CachedAd? = null
        try {
            cachedAd = queue.peek()
        } catch (e: Exception) {
            // a failed peek counts as no cached ad
        }
        if (cachedAd != null) {
            val bidInfo = cachedAd.getInfo()
            if (bidInfo != null) {
                return bidInfo.priority
            }
        }
        return -1
    }

    /** Starts the waterfall of [space] for a session's [request], reporting to the session's state. */
    internal fun render(space: AdResponse, request: LoadRequest, session: AdLoadHandle) {
        // The request's flags lock lets a request render only once; request.state must already be
        // set, as startLoad does.
        if (!request.flags.tryLock()) return
        handleAdResponse(space, ListenerHolder(), request, request.state!!, session, session.getStatusViewModel())
    }

    /**
     * A mutable box that lets loadInternal and its collector read the listener startLoad assigned.
     */
    class ListenerHolder {
        var listener: AdListener? = null
    }
}
