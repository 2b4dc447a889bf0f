package ad.rid.config

import ad.config.model.AdConfig
import ad.config.model.AdRequest
import ad.util.lazy.AdException
import ads.bidding.model.AdRidInfo
import ads.bidding.model.AdRequestInfo
import ads.bidding.model.AdRequestSettings
import ads.bidding.model.AdSpaceInfo
import ads.bidding.model.WaterfallGroups
import app.ads.model2.CodedException
import app.ads.model2.NetworkType2
import app.session.AdConfig as ProviderRegistry
import app.bootstrap.service.AppDispatchers
import app.codec.decode.decodeString
import app.events.tasks.core.CoroutineErrorHandlers
import app.events.tasks.core.FlowCollectors
import app.events.tasks.core.StateHolder
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SessionController private constructor() {

    private val logger: ScopedLogger = Settings2.withTag(
        decodeString(byteArrayOf(), 138)
    )

    private val sessionState = StateHolder<AdConfig>()

    private val orderParamsLazy = lazy { OrderParamsHolder() }

    inner class OrderParamsHolder : Repository, Transformer {

        private val requestSettings = AdRequestSettings().apply {
            singleResWaitTime = 18000
            totalReqOutTime   = 20000
            biddingReqWaitTime = 8000
            parallelNum = 5
        }

        // Waits up to 3 s while a fetch is still running.
        private suspend fun awaitSession() {
            // The wait only happens while the fetch state is unset (read as 0) or 1 (running).
            // States 2 and 3 skip it, so later calls do not wait once a fetch has ended. A value
            // of 0 also waits, so a call made before any fetch has started can take the full 3 s.
            if ((attemptState.value?.getOrNull() ?: 0) <= 1) {
                withContext(AppDispatchers.getMainDispatcher()) {
                    // If the timeout passes, the call returns null and the caller goes on with
                    // whatever config is current, which may still be null.
                    withTimeoutOrNull(3000L) {
                        // CancelOnCountCollector ends this collection as soon as the state becomes
                        // 2 or 3. That is what lets the wait end before the 3 s timeout.
                        FlowCollectors.collectSafely(
                            flow = attemptState.flow(),
                            handler = CoroutineErrorHandlers.nonCancellationHandler,
                            collector = CancelOnCountCollector
                        )
                    }
                }
            }
        }

        /**
         * When no config is loaded after the wait, this emits an empty list rather than failing.
         * The findResults method fails in that case instead.
         */
        override fun loadItems(query: RidQuery): Flow<List<Logger2>> = flow {
            awaitSession()
            val config = currentConfig()
            if (config == null) {
                logger.info(
                    decodeString(byteArrayOf(), 11),
                    NativeStringDecryptor.decode(byteArrayOf(), 140)
                )
                emit(emptyList<Logger2>())
                return@flow
            }
            // Each platform entry becomes one Logger2, in the same order. Its name, id and level
            // come from platformName, appId and ak.
            val converted = config.platforms.map { entry ->
                val holder = Logger2()
                holder.name = entry.platformName
                holder.id = entry.appId
                holder.level = entry.ak
                holder
            }.toList()
            emit(converted)
        }

        override fun observeChanges(query: RidQuery): Flow<Any> = flow {
            throw AdException(
                NativeStringDecryptor.decode(byteArrayOf(), 15)
            )
        }

        override fun findResults(query: RidQuery): Flow<AdSpaceInfo> {
            // The key is read before the flow is built, so the flow uses the key as it was when
            // findResults was called.
            val searchKey = query.key
            return flow {
                awaitSession()
                val config = currentConfig()
                if (config == null) {
                    logger.info(
                        NativeStringDecryptor.decode(byteArrayOf(), 212),
                        NativeStringDecryptor.decode(byteArrayOf(), 65)
                    )
                    // Failing here surfaces as an exception to the collector. An unknown space id
                    // instead raises CodedException 404, with the requested key followed by "]" in
                    // the message.
                    throw AdException(decodeString(byteArrayOf(), 61))
                }
                val matched = config.spaces.firstOrNull { it.spaceId == searchKey }
                    ?: throw CodedException(
                        404,
                        decodeString(byteArrayOf(), 189) + query.key + "]"
                    )
                emit(buildSpaceInfo(matched, config))
            }.flowOn(Dispatchers.Default)
        }

        private fun buildSpaceInfo(
            request: AdRequest,
            config: AdConfig
        ): AdSpaceInfo {
            val space = AdSpaceInfo()
            space.spaceId = request.spaceId
            // For example, spaceId "s1" with adType 2 gives "s1_2" when requestTag is empty, and
            // "s1_2_t" when requestTag is "t". The adModuleName is then set to the same value.
            space.spaceName = if (config.requestTag.isEmpty()) {
                "${request.spaceId}_${request.adType}"
            } else {
                "${request.spaceId}_${request.adType}_${config.requestTag}"
            }
            space.adType = request.adType
            space.spaceRequestId = config.ext?.spaceRequestId ?: decodeString(byteArrayOf(), 86)
            space.adModuleName = space.spaceName

            // The returned space always holds exactly one group, built from this single request.
            val groupList = ArrayList<AdRequestInfo>(1)
            val requestInfo = AdRequestInfo()
            requestInfo.adType = request.adType

            // The timing and parallelism values are copied field by field into a fresh
            // AdRequestSettings. The returned object therefore does not hold the request's own
            // settings instance.
            val settings = AdRequestSettings()
            val src = request.requestSetting
            settings.parallelNum = src.parallelNum
            settings.singleResWaitTime = src.singleResWaitTime
            settings.totalReqOutTime   = src.totalReqOutTime
            settings.biddingReqWaitTime = src.biddingReqWaitTime
            settings.topWait = src.topWait
            requestInfo.settings = settings

            val waterfall = WaterfallGroups()
            requestInfo.requestId = waterfall

            val rids = ArrayList<AdRidInfo>(request.rids.size)
            // Each rid's sortOrder is its index in request.rids. For example, the third upstream
            // rid gets 2. Both ridId and ritName take the upstream ridId.
            request.rids.forEachIndexed { order, upstream ->
                val ridInfo = AdRidInfo()
                ridInfo.platformName = upstream.platformName
                ridInfo.ridId        = upstream.ridId
                ridInfo.ritName      = upstream.ridId
                ridInfo.rawType      = upstream.ridType
                ridInfo.renderType   = upstream.renderType
                ridInfo.setCpmRaw(upstream.cpm)
                ridInfo.sortOrder    = order
                ridInfo.biddingType  = decodeString(byteArrayOf(), 47)
                rids.add(ridInfo)
            }
            // The ordered rid list is stored as the waterfall's price list. That waterfall is the
            // object assigned to requestInfo.requestId above.
            waterfall.price = rids.toMutableList()
            groupList.add(requestInfo)
            space.ridGroup = groupList
            return space
        }

        override fun transform(s: String): String {
            // An empty string is returned both when no config is loaded and when no space has the
            // given id. Otherwise the space's adType is passed to NetworkType2.parse.
            val config = currentConfig() ?: return ""
            val target = config.spaces.firstOrNull { it.spaceId == s } ?: return ""
            return NetworkType2.parse(target.adType)
        }
    }

    private object CancelOnCountCollector : FlowCollector<Result<Int>> {
        /**
         * A failed Result is read as 0 and ignored. Only states greater than 1 throw
         * CancellationException, which stops the collection that awaitSession started.
         */
        override suspend fun emit(value: Result<Int>) {
            if ((value.getOrNull() ?: 0) > 1) {
                throw CancellationException(
                    decodeString(byteArrayOf(), 136)
                )
            }
        }
    }

    private val orderParams: OrderParamsHolder
        get() = orderParamsLazy.value

    fun currentIndex(): Int {
        // Returns -1 when there is no config, no ext, or no modifyVersion.
        return currentConfig()?.ext?.modifyVersion ?: -1
    }

    fun sessionFlow(): Flow<AdConfig> = sessionState.values().flow()

    /**
     * Returns null both before any successful fetch and when the held value is a failure.
     */
    fun currentConfig(): AdConfig? = sessionState.value?.getOrNull()

    suspend fun ensureSession(force: Boolean) {
        val alreadyLoaded = currentConfig() != null
        // With force set, this fetches again even when a config is already held. Without it, a
        // loaded config is kept as is.
        if (!alreadyLoaded || force) {
            fetchSession()
        }
    }

    // Fetch state: 1 running, 2 loaded, 3 failed.
    private val attemptState = StateHolder<Int>()

    private suspend fun fetchSession() {
        val provider = ProviderRegistry.getInstance().getCurrentPolicy()
        // With no provider, the method returns without touching attemptState. Waiters in
        // awaitSession then see no change and run until their timeout.
        if (provider == null) {
            logger.warn(
                NativeStringDecryptor.decode(byteArrayOf(), 18),
                NativeStringDecryptor.decode(byteArrayOf(), 139)
            )
            return
        }
        // A fetch that is already running is not started a second time.
        if ((attemptState.value?.getOrNull() ?: 0) == 1) {
            logger.warn(
                decodeString(byteArrayOf(), 96),
                decodeString(byteArrayOf(), 100)
            )
            return
        }
        // State 1 is set before moving to the IO dispatcher. Other callers therefore see a running
        // fetch for the whole provider call.
        attemptState.update(1)
        val result = withContext(Dispatchers.IO) {
            provider.provide() as Result<AdConfig>
        }
        if (result.isSuccess) {
            logger.info(
                NativeStringDecryptor.decode(byteArrayOf(), 238),
                NativeStringDecryptor.decode(byteArrayOf(), 3)
            )
            // The config is stored before the state becomes 2. Waiters that wake on 2 then read
            // the new config through currentConfig.
            sessionState.update(result.getOrThrow())
            attemptState.update(2)
        } else {
            logger.warn(
                decodeString(byteArrayOf(), 176),
                NativeStringDecryptor.decode(byteArrayOf(), 31),
                result.exceptionOrNull()
            )
            // On failure the earlier config, if any, stays in sessionState. Only the fetch state
            // records the failure.
            attemptState.update(3)
        }
    }

    /**
     * The first access creates the OrderParamsHolder through orderParamsLazy. Later accesses
     * return that same instance.
     */
    val repository: Repository get() = orderParams

    companion object {
        /**
         * Kotlin's lazy uses synchronized initialization by default, so every caller of instance()
         * gets one shared SessionController.
         */
        private val instanceLazy = lazy { SessionController() }

        @JvmStatic
        fun instance(): SessionController = instanceLazy.value
    }
}
