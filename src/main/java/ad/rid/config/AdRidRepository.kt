/*
 * Fetches an ad-space configuration from a remote endpoint, keeps it in memory and in a key-value
 * store, and hands it to ad-loading code through the object returned by repository(). A
 * MutableStateFlow of StateEvent tracks whether a load is idle, running, resolved or failed.
 * loadIfNeeded first restores the saved JSON and calls fetchConfig only when needsRefresh reports
 * the data stale. needsRefresh checks a 24-hour age limit and compares a stored fingerprint built
 * from the session version and a same-day label. RefreshTask re-posts itself on a worker handler
 * to call triggerRefresh, and the provider's flows wait on the state before reading cachedConfig.
 */
package ad.rid.config

import android.os.Build
import app.ads.model2.CodedException
import app.ads.model2.NetworkType2
import app.bootstrap.service.AppBootstrap
import app.bootstrap.service.controller
import app.bootstrap.service.AppDispatchers
import app.codec.decode.decodeString
import app.config.store2.TimeCache
import app.config.store2.TimeUtil
import app.data.storage.MmkvStore
import app.data.storage.PreferenceStore
import app.events.tasks.core.CoroutineErrorHandlers
import app.events.tasks.core.FlowCollectors
import app.events.tasks.core.StateHolder
import app.log.ScopedLogger
import app.events.tasks.network.ServiceFactory
import app.session.SessionManager2
import app.settings2.Settings2
import app.timer.Clock
import ads.bidding.model.AdSpaceInfo
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 广告配置中心仓库
 *
 * 管理广告配置的获取、缓存和定时刷新
 */
class AdRidRepository(
    private val enabledSupplier: javax.inject.Provider<Boolean>?
) {
    /** 配置状态 */
    private val configHolder = StateHolder<RidConfig>()

    companion object {
        // 24 hours is 86,400,000 ms; needsRefresh treats saved data at or past this age as stale.
        private val ttlMillis: Long = TimeUnit.HOURS.toMillis(24)
    }

    /**
     * Load lifecycle shared by every loading path; Resolved carries the same config that was put
     * into configHolder just before it.
     */
    private sealed class StateEvent {
        data object Idle : StateEvent()
        data object Loading : StateEvent()
        data class Resolved(val snapshot: RidConfig) : StateEvent()
        data object Failed : StateEvent()
    }

    /** 状态变为已完成或失败时结束等待 */
    private object StopCollector : FlowCollector<StateEvent> {
        /**
         * Used by awaitReady while a load runs: each emitted state is inspected and collection is
         * ended by throwing CancellationException once Resolved or Failed arrives, so waiters
         * resume only after a terminal outcome.
         */
        override suspend fun emit(value: StateEvent) {
            val terminal = value is StateEvent.Resolved
                || value is StateEvent.Failed
            if (terminal) throw CancellationException(decodeString(byteArrayOf(), 0))
        }
    }

    interface RidApi {
        @POST("api/client/ad-rid/config")
        fun load(@Body request: AdRidRequest): Flow<RidConfig>
    }

    /**
     * Lazy, so the base URL from SessionManager2 is read on the first network call rather than
     * when the repository is built.
     */
    private val api: RidApi by lazy {
        val decryptedUrl = NativeStringDecryptor.decryptToString(byteArrayOf(), 45) + SessionManager2.instance.baseUrl + "/"
        ServiceFactory.createService(
            decryptedUrl,
            RidApi::class.java,
            ServiceFactory.createConverterConfigurer(200)
        )
    }

    private val logger: ScopedLogger = Settings2.withTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 51))
    /**
     * Written by loadIfNeeded and fetchConfig and read by triggerRefresh and awaitReady; Loading
     * is what keeps a second fetch from starting through triggerRefresh.
     */
    private var state = MutableStateFlow<StateEvent>(StateEvent.Idle)

    /** 缓存的配置 */
    fun cachedConfig(): RidConfig? = configHolder.current()?.getOrNull()

    /**
     * Returns the single provider object, which implements both Repository and Transformer.
     */
    fun repository(): Repository = provider

    /**
     * 启动定时刷新
     */
    fun scheduleRefresh() {
        refresher.scheduleNext()
    }

    /**
     * 触发请求
     */
    fun triggerRefresh(force: Boolean) {
        // Runs on a background dispatcher so callers such as RefreshTask.run are not blocked; it
        // returns without action while a load is in progress.
        AppBootstrap.shared.scope.launch(Dispatchers.Default) {
            if (state.value == StateEvent.Loading) return@launch
            // force skips the staleness check; otherwise a network fetch happens only when
            // needsRefresh is true.
            if (force || needsRefresh()) {
                logger.info(decodeString(byteArrayOf(), 110), decodeString(byteArrayOf(), 215))
                fetchConfig()
            } else {
                logger.info(NativeStringDecryptor.decryptToString(byteArrayOf(), 69),
                    decodeString(byteArrayOf(), 104))
            }
        }
    }

    /** 先读本地缓存，需要时再请求 */
    suspend fun loadIfNeeded() {
        // Set before any disk read so awaitReady callers arriving during the restore wait instead
        // of starting their own load.
        state.value = StateEvent.Loading

        val saved = storage.json
        // Disk data is used only when memory is empty and something was saved.
        if (cachedConfig() == null && !saved.isNullOrEmpty()) {
            // A parse error is swallowed here; cachedConfig stays null, so the code below falls
            // through to fetchConfig.
            runCatching {
                AppBootstrap.shared.controller.resultHolder
                    .gson.fromJson(saved, RidConfig::class.java)
            }.onSuccess { cached ->
                if (cached.ridRequests().isNotEmpty() && cached.spaces().isNotEmpty()) {
                    logger.info(
                        decodeString(byteArrayOf(), 114),
                        decodeString(byteArrayOf(), 167)
                    )
                    configHolder.set(cached)
                    state.value = StateEvent.Resolved(cached)
                } else {
                    logger.warn(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 60),
                        decodeString(byteArrayOf(), 102)
                    )
                }
            }
        }

        // After the restore attempt, an in-memory config that is not stale resolves without any
        // network call.
        val fresh = cachedConfig()
        if (fresh != null && !needsRefresh()) {
            state.value = StateEvent.Resolved(fresh)
            return
        }
        // Reached when there is no config or it is stale; fetchConfig decides between Failed and
        // Resolved.
        fetchConfig()
    }

    fun savedVersion() = storage.version
    /**
     * Writes 0 as the save time, the same value timestamp reads when nothing was ever stored.
     */
    fun resetTimestamp() = storage.resetTimestamp()

    /**
     * With no supplier the feature counts as enabled.
     */
    fun isEnabled() = enabledSupplier?.get() ?: true

    /**
     * Any one condition makes the data stale. Example: saved 25 hours ago gives an elapsed time
     * above 86,400,000 ms and returns true even if the fingerprint matches; a version change from
     * 5 to 6 changes the fingerprint and returns true at any age.
     */
    fun needsRefresh(): Boolean {
        val stored = storage.fingerprint
        val current = fingerprint()
        val saved = storage.json
        val elapsed = Clock.instance.elapsedSince(storage.timestamp)
        return elapsed >= ttlMillis || stored != current || saved.isNullOrEmpty()
    }

    fun isSameDay(): Boolean {
        val now = TimeCache.getSyncedNow()
        // When the synced time is not positive, the day is treated as the same day; otherwise the
        // first element of the pair from checkSameDay decides.
        return if (now > 0) TimeUtil.INSTANCE.checkSameDay(now).first else true
    }

    /**
     * Produces "version,label" with one of two labels chosen by isSameDay; buildRequest builds the
     * same string as rawJson, and fetchConfig saves that as the stored fingerprint.
     */
    private fun fingerprint(): String {
        val version = SessionManager2.instance.currentState.version
        return "$version,${if (isSameDay()) NativeStringDecryptor.decryptToString(byteArrayOf(), 88) else NativeStringDecryptor.decryptToString(byteArrayOf(), 34)}"
    }

    private fun buildRequest(): AdRidRequest {
        val version = SessionManager2.instance.currentState.version
        val dayLabel = if (isSameDay()) NativeStringDecryptor.decryptToString(byteArrayOf(), 88)
        else NativeStringDecryptor.decryptToString(byteArrayOf(), 34)
        val raw = "$version,$dayLabel"
        val channelCode = SessionManager2.instance.currentState.channel
        val brand = Build.BRAND.lowercase(Locale.ROOT)

        return AdRidRequest().apply {
            // A non-numeric version string becomes appId 0.
            appId = version.toIntOrNull() ?: 0
            rules = listOf()
            // rawJson is @Transient, so Gson leaves it out of the request body; it only carries
            // the fingerprint value to fetchConfig.
            rawJson = raw
        }
    }

    private suspend fun fetchConfig() {
        state.value = StateEvent.Loading

        // When disabled, the load ends as Failed without a network call, which also releases any
        // awaitReady waiters.
        if (!isEnabled()) {
            state.value = StateEvent.Failed
            logger.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 235),
                decodeString(byteArrayOf(), 43)
            )
            return
        }

        val request = buildRequest()
        // The call runs on the IO dispatcher and takes only the first emitted config; runCatching
        // turns any thrown error into a failed Result.
        val result = withContext(Dispatchers.IO) {
            runCatching { api.load(request).first() }
        }

        // This return leaves fetchConfig itself because onFailure is inline; Failed lets a later
        // awaitReady start loadIfNeeded again.
        result.onFailure { e ->
            state.value = StateEvent.Failed
            logger.error(NativeStringDecryptor.decryptToString(byteArrayOf(), 141),
                decodeString(byteArrayOf(), 169), e
            )
            return
        }

        val config = result.getOrThrow()
        // Unlike the disk restore, empty lists from the network are only logged; the config is
        // still kept and resolved.
        if (config.ridRequests().isEmpty()) {
            logger.warn(
                decodeString(byteArrayOf(), 1),
                decodeString(byteArrayOf(), 140)
            )
        }
        if (config.spaces().isEmpty()) {
            logger.warn(decodeString(byteArrayOf(), 28), NativeStringDecryptor.decryptToString(byteArrayOf(), 123))
        }

        configHolder.set(config)
        state.value = StateEvent.Resolved(config)

        // Saving runs in a separate coroutine, so state is Resolved before the write finishes;
        // assigning json also stamps the current time, which restarts the 24-hour age.
        AppBootstrap.shared.scope.launch(Dispatchers.Default) {
            val raw = request.rawJson
            val json = AppBootstrap.shared.controller.resultHolder.gson.toJson(config)
            storage.json = json
            storage.fingerprint = raw
            storage.version = config.version()
        }
    }

    class AdRidRequest {
        @field:com.google.gson.annotations.SerializedName("app_id")
        var appId: Int = 0

        @field:com.google.gson.annotations.SerializedName("rules")
        var rules: List<Rule> = emptyList()

        @Transient
        var rawJson: String = ""

        /**
         * Printing the request shows its fingerprint string.
         */
        override fun toString() = rawJson

        class Rule(
            @field:com.google.gson.annotations.SerializedName("key")
            val key: String,
            @field:com.google.gson.annotations.SerializedName("target")
            var target: String
        )
    }

    /**
     * All values live in one child store of MmkvStore; every read falls back to an empty string, 0
     * or 0L when a key is absent.
     */
    class RidStorage {
        private val store: PreferenceStore =
            MmkvStore.instance.child(NativeStringDecryptor.decryptToString(byteArrayOf(), 6))

        var fingerprint: String
            get() = store.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 18), "") ?: ""
            set(value) = store.putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 18), value)

        var version: Int
            get() = store.getInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 42), 0)
            set(value) = store.putInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 42), value)

        val timestamp: Long
            get() = store.getLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 176), 0L)

        var json: String
            get() = store.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 186), "") ?: ""
            set(value) {
                store.putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 186), value)
                store.putLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 176), System.currentTimeMillis())
            }

        fun resetTimestamp() {
            store.putLong(NativeStringDecryptor.decryptToString(byteArrayOf(), 176), 0L)
        }
    }

    class RefreshTask(val owner: AdRidRepository) : Runnable {
        private val handler = AppDispatchers.createWorkerHandler()
        /**
         * A single interval of 300,000 ms, five minutes.
         */
        private val intervals = longArrayOf(300000L)

        fun scheduleNext() {
            val elapsed = Clock.instance.elapsedSince(owner.storage.timestamp)
            // Waits for the rest of the interval since the last save. Example: saved 120,000 ms
            // ago gives 180,000 ms; saved 600,000 ms ago gives a negative value raised to the
            // 1,500 ms floor.
            val delay = (intervals[0] - elapsed).coerceAtLeast(1500L)
            handler.postDelayed(this, delay)
        }

        fun cancel() = handler.removeCallbacks(this)

        override fun run() {
            // Removing pending posts first keeps only one scheduled run of this task.
            handler.removeCallbacks(this)
            // Passes false, so a network fetch happens only when needsRefresh says the data is
            // stale.
            owner.triggerRefresh(false)
            // Later runs repeat every five minutes regardless of the save time.
            handler.postDelayed(this, intervals[0])
        }
    }

    private val storage = RidStorage()
    /**
     * RefreshTask keeps a reference to this repository and reads its storage when scheduleNext is
     * called.
     */
    private val refresher = RefreshTask(this)

    private val provider = object : Repository, Transformer {
        // Waits for a load to finish; if it ends with no config, it emits an empty list instead of
        // failing.
        override fun loadItems(query: RidQuery): Flow<List<AdRequestInfo>> = flow {
            awaitReady()
            val cached = cachedConfig()
            if (cached == null) {
                logger.warn(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 173),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 106)
                )
                emit(emptyList())
                return@flow
            }
            emit(cached.ridRequests().toList())
        }

        override fun observeChanges(query: RidQuery): Flow<Any> = flow {
            throw RuntimeException(decodeString(byteArrayOf(), 161))
        }

        // Fails with IllegalStateException when no config exists, and with CodedException 404
        // naming the id when no space has the query's spaceId.
        override fun findResults(query: RidQuery): Flow<AdSpaceInfo> = flow {
            awaitReady()
            val config = cachedConfig()
            if (config == null) {
                logger.warn(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 198),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 205)
                )
                throw IllegalStateException(NativeStringDecryptor.decryptToString(byteArrayOf(), 190))
            }

            val space = config.spaces().firstOrNull { it.spaceId == query.spaceId }
                ?: throw CodedException(404, decodeString(byteArrayOf(), 4) + query.spaceId + "]")

            // Fills blank fields in place on the returned objects: a rid entry without adType
            // takes the space's adType, and each waterfall list gives blank biddingType entries
            // its own default.
            space.ridGroup?.forEach { req ->
                if (req.adType.isNullOrEmpty()) req.adType = space.adType

                req.requestId?.let { waterfall ->
                    waterfall.bidding?.forEach { item ->
                        if (item.biddingType.isNullOrEmpty())
                            item.biddingType = NativeStringDecryptor.decryptToString(byteArrayOf(), 215)
                    }
                    waterfall.bottom?.forEach { item ->
                        if (item.biddingType.isNullOrEmpty())
                            item.biddingType = decodeString(byteArrayOf(), 133)
                    }
                    waterfall.price?.forEach { item ->
                        if (item.biddingType.isNullOrEmpty())
                            item.biddingType = decodeString(byteArrayOf(), 57)
                    }
                }
            }

            emit(space)
        }.flowOn(Dispatchers.Default)

        // Does not wait for loading; it returns an empty string when there is no config or no
        // space with that id.
        override fun transform(adId: String): String {
            val config = cachedConfig() ?: return ""
            val space = config.spaces().firstOrNull { it.spaceId == adId } ?: return ""
            return NetworkType2.parse(space.adType)
        }

        // Idle or Failed starts loadIfNeeded in the caller's coroutine, Resolved returns at once,
        // and Loading collects the state flow with StopCollector until Resolved or Failed.
        private suspend fun awaitReady() {
            when (state.value) {
                is StateEvent.Idle, is StateEvent.Failed -> loadIfNeeded()
                is StateEvent.Resolved -> Unit
                else -> FlowCollectors.collectWith(
                    state,
                    CoroutineErrorHandlers.cancellationHandler,
                    StopCollector
                )
            }
        }
    }
}
