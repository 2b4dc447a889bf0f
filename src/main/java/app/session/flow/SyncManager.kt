package app.session.flow

import androidx.collection.arrayMapOf
import app.log.ScopedLogger as Logger
import app.sdk.core.api.AdLoadTask
import app.session.AdSessionManager
import app.sdk.core.api.ad.bid.LoadCallback
import app.sdk.core.api.ad.cache.queue.EmptyAdQueue
import app.sdk.core.api.listener.AdListener
import app.sdk.core.api.model.AdSlot
import app.sdk.core.api.model.AdTypeEntry
import app.sdk.core.api.model.cache.CachedAd
import app.sdk.core.api.model.response.AdModel
import app.sdk.core.api.model.response.AdResponse
import ads.bidding.model.AdTypeMapper
import app.sdk.core.api.model.response.RenderRequest
import app.sdk.core.api.platform.AdapterRegistry
import app.sdk.core.api.settings.SdkSettings
import app.sdk.core.session.ad.cache.store.AdCacheManager
import app.sdk.core.session.ad.cache.store.typed.TypedAdQueue
import app.sdk.core.session.ad.handle.AdLoadHandle
import app.sdk.core.session.flow.pipeline.AdRenderPipeline
import app.sdk.core.session.flow.source.AdQuery
import app.sdk.core.session.flow.source.AdSource
import app.sdk.core.session.flow.source.ConfigLookup
import app.bootstrap.service.AppDispatchers
import app.bootstrap.service.LoadRequest
import app.sdk.core.session.loader.LoadRequests
import app.sdk.core.session.loader.rules.ad.AdTypeRules
import app.sdk.core.session.loader.rules.request.RequestRules
import app.sdk.core.session.report.EventReporter
import app.timer.Stopwatch
import app.events.tasks.core.SpinLock
import app.events.tasks.core.StateHolder
import app.sdk.core.util.collectCatching
import app.sdk.core.util.collectSafely
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Singleton [AdSessionManager] that starts ad loads and answers cache queries per placement.
 */
object SyncManager : AdSessionManager, ConfigLookup {

    private val logger: Logger by lazy {
        Logger()
    }

    private val adTypeCache = StateHolder<List<AdTypeEntry>>()
    private val ioScope = AppDispatchers.createIoScope()
    private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Guards against more than one preload running at the same time.
    private val gate = SpinLock()

    private fun handleAdResponse(
        response: AdResponse,
        holder: ListenerHolder,
        request: LoadRequest,
        slot: AdSlot,
        handle: AdLoadHandle,
        callback: LoadCallback?
    ): Boolean {
        val model = AdModel()
        model.setResponse(response)
        val count = (response.getAds()?.size ?: 0).coerceAtLeast(1)
        val models = Array(count) { i ->
            if (i == 0) {
                model
            } else {
                response.getAds()?.getOrNull(i)
                model.copy()
            }
        }
        val firstAd = response.getAds()?.firstOrNull()
        val adType = firstAd?.getAdType() ?: decodeString(byteArrayOf(), 148)
        if (adType == NativeStringDecryptor.decode(byteArrayOf(), 31)) {
            logger.warn(
                decodeString(byteArrayOf(), 251),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 216)).toString()
            )
        }
        handle.setAdType(adType)
        slot.getState().setFormat(AdTypeMapper.fromType(adType))
        val cachedCount = getCachedCountForType(slot.getPlacementId(), adType)
        val cachedAd = peekCachedAd(slot.getPlacementId())
        val scoped = logger.getLogger()
        val builder = StringBuilder()
        builder.append(request)
        builder.append(decodeString(byteArrayOf(), 37)).append(cachedCount)
        val builder2 = builder.append(NativeStringDecryptor.decode(byteArrayOf(), 164))
        val price = cachedAd?.getBidInfo()?.getPrice()
        scoped.info(builder2.append(price).append(']').toString())
        request.setRequestId(response.getRequestId().toString())
        val ads = response.getAds()
        if (ads == null || ads.isEmpty()) {
            logger.getLogger().warn(request.toString() + decodeString(byteArrayOf(), 70))
            callback?.onError(500006, NativeStringDecryptor.decode(byteArrayOf(), 132))
            return false
        }
        val item = firstAd!!
        val firstModel = models[0]
        firstModel.setItem(item)
        val renderRequest = RenderRequest()
        renderRequest.setSlotId(response.getSlotId())
        renderRequest.setRequestId(response.getRequestId().toString())
        renderRequest.setExtra(response.getExtra())
        renderRequest.setItem(item)
        renderRequest.setModel(firstModel)
        val pipeline = AdRenderPipeline(request, slot.getPlacementId(), renderRequest)
        if (callback != null) {
            pipeline.bind(callback, null)
            request.setOnRelease { pipeline.release(callback) }
        }
        pipeline.start()
        val renderedItem = renderRequest.getItem()
        if (renderedItem != null) {
            val expiry = renderedItem.getExpiry()
            // Schedule expiry only when the ad carries a positive time-to-live.
            if (expiry != null && expiry.getTtlMillis() > 0L) {
                handle.getTimer().setDelay(expiry.getTtlMillis())
                handle.scheduleExpiry()
            }
        }
        handle.markLoaded()
        return true
    }

    private suspend fun loadInternal(
        request: LoadRequest,
        slot: AdSlot,
        holder: ListenerHolder,
        handle: AdLoadHandle,
        callback: LoadCallback?
    ): Boolean {
        val checkResult = RequestRules.validator().validate(request)
        if (!checkResult.isSuccess()) {
            logger.getLogger().warn(
                request.toString() + NativeStringDecryptor.decode(byteArrayOf(), 31) + checkResult.getMessage()
            )
            val message = NativeStringDecryptor.decode(byteArrayOf(), 223)
            callback?.onError(500004, message)
            EventReporter.report(
                slot,
                NativeStringDecryptor.decode(byteArrayOf(), 242),
                "",
                arrayMapOf(
                    decodeString(byteArrayOf(), 110) to message,
                    NativeStringDecryptor.decode(byteArrayOf(), 104) to checkResult.getMessage()
                )
            )
            return false
        }
        val stopwatch = Stopwatch.start()
        val hasListener = holder.listener != null
        val flow = AdSource.request(AdQuery.of(slot.getPlacementId(), ""))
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
        return true
    }

    private fun peekCachedAd(placementId: String): CachedAd? {
        val queue = AdCacheManager.pool().queueFor(placementId)
        val isEmpty = queue.isEmpty()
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

    private fun deliverToListener(
        response: AdResponse,
        holder: ListenerHolder,
        request: LoadRequest,
        slot: AdSlot,
        handle: AdLoadHandle
    ): Boolean {
        val model = AdModel()
        model.setResponse(response)
        val count = (response.getAds()?.size ?: 0).coerceAtLeast(1)
        val models = Array(count) { i ->
            if (i == 0) {
                model
            } else {
                response.getAds()?.getOrNull(i)
                model.copy()
            }
        }
        val firstAd = response.getAds()?.firstOrNull()
        val adType = firstAd?.getAdType() ?: NativeStringDecryptor.decode(byteArrayOf(), 239)
        if (adType == decodeString(byteArrayOf(), 218)) {
            logger.warn(
                NativeStringDecryptor.decode(byteArrayOf(), 138),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 56)).toString()
            )
        }
        handle.setAdType(adType)
        slot.getState().setFormat(AdTypeMapper.fromType(adType))
        if (getCachedCountForType(slot.getPlacementId(), adType) == 0) {
            logger.info(
                decodeString(byteArrayOf(), 195),
                StringBuilder().append(request).append(decodeString(byteArrayOf(), 64)).toString()
            )
        }
        val listener = holder.listener
        if (listener != null) {
            val firstModel = models[0]
            request.setFromCache(true)
            slot.getState().setModel(firstModel)
            model.setItem(firstAd)
            handle.attachListener(listener)
            return true
        }
        logger.warn(
            NativeStringDecryptor.decode(byteArrayOf(), 45),
            StringBuilder().append(request).append(decodeString(byteArrayOf(), 210)).toString()
        )
        return false
    }

    fun getCachedCountForType(placementId: String, adType: String): Int {
        val queue = AdCacheManager.pool().queueForType(placementId, adType)
        if (queue != null) {
            return queue.size()
        }
        return 0
    }

    override fun getCachedCount(placementId: String): Int {
        val queue = AdCacheManager.pool().queueFor(placementId)
        if (queue != null) {
            if (SdkSettings.get().isDebugLogEnabled()) {
                val description = if (queue is TypedAdQueue) {
                    queue.getKey()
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
                    builder.append(NativeStringDecryptor.decode(byteArrayOf(), 197)).append(queue.size()).append(')')
                        .toString()
                )
            }
            return queue.size()
        }
        return 0
    }

    override fun loadAd(slot: AdSlot): AdLoadTask {
        return startLoad(slot, null, decodeString(byteArrayOf(), 39))
    }

    fun startLoad(
        slot: AdSlot,
        listener: AdListener?,
        source: String = NativeStringDecryptor.decode(byteArrayOf(), 3)
    ): AdLoadTask {
        val request = LoadRequests.obtain()
        request.setUnitId(slot.getUnitId())
        request.setSource(source)
        request.setStartTime(System.currentTimeMillis())
        val handle = AdLoadHandle(slot)
        handle.setRequest(request)
        request.setHandle(handle)
        val holder = ListenerHolder()
        holder.listener = listener
        ioScope.launch {
            loadInternal(request, slot, holder, handle, null)
        }
        handle.markStarted()
        return handle
    }

    override fun resolve(key: String): String {
        return AdSource.resolve(key)
    }

    override fun loadAdWithListener(slot: AdSlot, listener: AdListener): AdLoadTask {
        return startLoad(slot, listener, decodeString(byteArrayOf(), 107))
    }

    fun getCachedCountForResponse(response: AdResponse): Int {
        val slotId = response.getSlotId()
        val firstAd = response.getAds()?.firstOrNull()
        val adType = firstAd?.getAdType() ?: decodeString(byteArrayOf(), 64)
        return getCachedCountForType(slotId, adType)
    }

    fun getCachedPriceForType(placementId: String, adType: String): Int {
        val queue = AdCacheManager.pool().queueForType(placementId, adType)
        if (queue.isEmpty()) {
            return 0
        }
        var cachedAd: CachedAd? = null
        try {
            cachedAd = queue.peek()
        } catch (e: Exception) {
            // a failed peek counts as no cached ad
        }
        if (cachedAd != null) {
            val bidInfo = cachedAd.getBidInfo()
            if (bidInfo != null) {
                return bidInfo.getPrice()
            }
        }
        return -1
    }

    suspend fun preload(force: Boolean) {
        if (!SdkSettings.get().isPreloadEnabled()) {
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
                AdTypeRules.isEnabled(it.getType()) && AdapterRegistry.getInstance().hasAdapter(it.getType())
            } ?: return
        }
        if (!gate.tryLock()) {
            return
        }
        logger.debug(
            NativeStringDecryptor.decode(byteArrayOf(), 54),
            NativeStringDecryptor.decode(byteArrayOf(), 33)
        )
        val query = AdQuery.forPreload()
        AdSource.preloader().fetch(query)
            .onCompletion { gate.unlock() }
            .collectSafely { result -> adTypeCache.set(result) }
    }

    override fun getCachedPrice(placementId: String): Int {
        val queue = AdCacheManager.pool().queueFor(placementId)
        if (queue.isEmpty()) {
            return 0
        }
        var cachedAd: CachedAd? = null
        try {
            cachedAd = queue.peek()
        } catch (e: Exception) {
            // a failed peek counts as no cached ad
        }
        if (cachedAd != null) {
            val bidInfo = cachedAd.getBidInfo()
            if (bidInfo != null) {
                return bidInfo.getPrice()
            }
        }
        return -1
    }

    class ListenerHolder {
        var listener: AdListener? = null
    }
}
