/*
 * Sends attribution postback events to a server and keeps the attribution strategy that defines
 * those events. flushEvents either reuses a strategy stored less than 24 hours ago or fetches one
 * through AttributionApi. When it fetches, EventCollector maps the result to ModuleConfig items,
 * publishes them in cachedEvents, and stores the rule, its save time and its version.
 * enqueueEvents posts each bound event through sendEvent, which skips records already marked sent
 * with a count of 10. Failed posts arm BackoffTimer, and PeriodicRefresher re-runs flushEvents on
 * the main looper. Two mutexes stop strategy syncs from overlapping each other, and likewise for
 * send batches.
 */
package app.event.dispatch

import android.os.Handler
import android.os.Looper
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.settings2.Settings2
import app.data.storage.GrantResultCallback as DatabaseCache
import app.data.storage.KvGetLongCoroutine
import app.data.storage.KvGetStringCoroutine
import app.data.storage.KvSaveEntryCoroutine
import app.data.storage.MmkvStore
import app.data.storage.saveValue
import app.db.rules.RuleBinding
import app.module.config.ModuleConfig
import app.session.flow.SyncManager
import app.cell.model.CellMapper
import app.cell.model.PostbackRequest
import app.quavevex.model.StrategyRule
import app.cache.store.DatabaseProvider
import analytics.dispatch.EventDispatcher
import app.events.tasks.core.FlowCollectors
import app.events.tasks.core.StateHolder
import app.events.tasks.network.ServiceFactory
import app.events.tasks.network.converter.envelope.ApiException
import app.events.tasks.network.converter.envelope.ApiResponse
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.google.gson.reflect.TypeToken
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 归因系统管理器
 */
object AttributionManager {
    
    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 缓存
    private val cachedEvents = StateHolder<List<ModuleConfig>>()
    
    // 互斥锁
    private val syncMutex = Mutex()
    /**
     * syncMutex serializes flushEvents runs, and sendMutex serializes enqueueEvents batches. The
     * two are independent, so a sync and a send batch may run at the same time.
     */
    private val sendMutex = Mutex()
    
    // 退避系统
    private val backoffTimer = BackoffTimer()

    private val reservedText = decodeString(byteArrayOf(), 105)
    private val reservedNativeText = NativeStringDecryptor.decryptToString(byteArrayOf(), 192)
    private val reservedExtraText = decodeString(byteArrayOf(), 159)

    /**
     * Reads the same save-time key that loadStrategy reads and EventCollector writes, so its first
     * delay depends on when the strategy was last stored.
     */
    private val periodicRefresher = PeriodicRefresher()

    /**
     * Built on first use, so SyncManager.instance.fileName is read only when the first request is
     * made, not when the object is initialized.
     */
    private val api: AttributionApi by lazy {
        ServiceFactory.createService(
            SyncManager.instance.fileName,
            AttributionApi::class.java,
            ServiceFactory.createConverterConfigurer(200)
        )
    }

    /**
     * 从本地缓存读取归因策略，缓存超过有效期时返回空列表
     */
    private suspend fun loadStrategy(): List<ModuleConfig> {
        // The key expression here is the same one EventCollector uses for the save time. A missing
        // value gives 0L, which makes the gap huge and forces an empty result.
        val savedTime = withContext(DatabaseCache.scope.context) { KvGetLongCoroutine(NativeStringDecryptor.decryptToString(byteArrayOf(), 20), 0L).invoke() }
        // Taking the absolute value means a saved time in the future also counts as age. With a
        // 24-hour TTL of 86,400,000 ms, a save 25 hours ago, or 25 hours ahead, is treated as
        // stale.
        val timeGap = java.lang.Math.abs(System.currentTimeMillis() - savedTime)
        if (timeGap >= cacheTtlMillis) return emptyList()

        // Reads the JSON that EventCollector stores under the same key. A null or empty value, or
        // any parse or mapping error, ends in an empty list, which callers read as no local
        // strategy.
        val json = withContext(DatabaseCache.scope.context) { KvGetStringCoroutine(decodeString(byteArrayOf(), 109)).invoke() }
        try {
            if (!json.isNullOrEmpty()) {
                val type: Type = object : TypeToken<StrategyRule>() {}.type
                val rule: StrategyRule = DatabaseProvider.gson.fromJson(json, type)
                return CellMapper.mapItems(rule)
            }
        } catch (_: Throwable) {
        }
        return emptyList()
    }

    /**
     * Posts one event and returns true if it is now reported. retryOnFailure controls whether a
     * failure arms BackoffTimer here. enqueueEvents passes false and schedules a single retry
     * itself after the whole batch.
     */
    private suspend fun sendEvent(config: ModuleConfig, label: String?, retryOnFailure: Boolean): Boolean {
        // The tag is the aimType alone, or aimType:label. For example, aimType "install" with
        // label "a" gives "install:a", so each label is tracked as its own record.
        val tag = if (label.isNullOrEmpty()) config.aimType else (config.aimType + ":" + label)
        val record = SessionStore.internalCreate(config.id, tag)
        // 计数为 10 表示该事件已上报成功
        if (record.count == 10) {
            Settings2.info(NativeStringDecryptor.decryptToString(byteArrayOf(), 218), decodeString(byteArrayOf(), 113) + config + "]")
            return true
        }
        // The id is read before the request is built. A null or empty label is passed through as
        // it is.
        val id = SyncManager.instance.label
        val result = runCatching {
            val request = PostbackRequest().apply {
                this.id = id
                // A non-numeric config id such as "abc" is sent as version 0, while "12" is sent
                // as 12.
                this.version = config.id.toIntOrNull() ?: 0
                this.aimType = config.aimType
                this.label = label
            }
            // Only the first emission of the response Flow is awaited. Any exception it throws is
            // captured by runCatching.
            api.postEvent(request).first()
        }
        if (result.isFailure) {
            val error = result.exceptionOrNull()
            EventDispatcher.eventDispatcher.trackEvent(decodeString(byteArrayOf(), 60), decodeString(byteArrayOf(), 21), NativeStringDecryptor.decryptToString(byteArrayOf(), 213), mapOf(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 129) to config.id, NativeStringDecryptor.decryptToString(byteArrayOf(), 38) to tag, NativeStringDecryptor.decryptToString(byteArrayOf(), 59) to NativeStringDecryptor.decryptToString(byteArrayOf(), 162), NativeStringDecryptor.decryptToString(byteArrayOf(), 71) to error?.message.toString(), decodeString(byteArrayOf(), 192) to decodeString(byteArrayOf(), 21)
            ))
            // An ApiException returns false right away and leaves record.count unchanged. Other
            // errors are only logged here and then fall through to the failure branch below, which
            // resets the count to 0.
            if (error is ApiException) {
                if (retryOnFailure) backoffTimer.schedule()
                Settings2.error(decodeString(byteArrayOf(), 225), decodeString(byteArrayOf(), 16) + config + "]")
                return false
            } else {
                Settings2.warn(decodeString(byteArrayOf(), 49), NativeStringDecryptor.decryptToString(byteArrayOf(), 26) + config + "]", error)
            }
        }

        if (result.isSuccess) {
            // Marking the count as 10 makes later sendEvent and trySendEvent calls for this config
            // and tag return true without posting. The global SessionStore.count goes up once per
            // successful post.
            record.count = 10
            SessionStore.count += 1
            Settings2.info(decodeString(byteArrayOf(), 43), decodeString(byteArrayOf(), 106) + config + "]")
            EventDispatcher.eventDispatcher.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 37), NativeStringDecryptor.decryptToString(byteArrayOf(), 74), decodeString(byteArrayOf(), 45), mapOf(
                decodeString(byteArrayOf(), 144) to config.id, NativeStringDecryptor.decryptToString(byteArrayOf(), 7) to tag, NativeStringDecryptor.decryptToString(byteArrayOf(), 136) to decodeString(byteArrayOf(), 131), decodeString(byteArrayOf(), 255) to decodeString(byteArrayOf(), 155)
            ))
            // A success clears any pending retry and resets the backoff step to its first delay.
            backoffTimer.cancel()
            return true
        } else {
            record.count = 0
            if (retryOnFailure) backoffTimer.schedule()
            return false
        }
    }

    /**
     * Re-runs the strategy sync on the main looper. Each run posts itself again after the single
     * 30-minute delay.
     */
    class PeriodicRefresher : Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private val delaysMillis = longArrayOf(1800000L)

        fun start() {
            scope.launch {
                val savedTime = DatabaseCache.getEntryValue(NativeStringDecryptor.decryptToString(byteArrayOf(), 20), 0L)
                val timeGap = java.lang.Math.abs(System.currentTimeMillis() - savedTime)
                // Waits whatever remains of the 30 minutes since the last save, but at least 1.5
                // s. A save 10 minutes ago gives a 20-minute wait, and a save 40 minutes ago gives
                // 1500 ms.
                val wait = (delaysMillis[0] - timeGap).coerceAtLeast(1500L)
                handler.postDelayed(this@PeriodicRefresher, wait)
            }
        }

        fun stop() = handler.removeCallbacks(this)

        override fun run() {
            // Removing pending callbacks first means the single repost below is the only pending
            // run that this handler keeps for this Runnable.
            handler.removeCallbacks(this)
            // false lets flushEvents reuse a stored strategy that is still within the 24-hour TTL
            // before it asks the server.
            flushEvents(false)
            handler.postDelayed(this, delaysMillis[0])
        }
    }

    /**
     * Retry scheduler with stepped delays of 1, 5 and 30 minutes. The step index and the running
     * flag are changed only inside synchronized blocks.
     */
    class BackoffTimer : Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private val delaysMillis = longArrayOf(60_000L, 300_000L, 1_800_000L)
        private var retryIndex = 0
        private val running = AtomicBoolean()
        val isRunning: Boolean get() = running.get()

        fun schedule() {
            synchronized(this) {
                // Any pending retry is dropped, so a new schedule() call replaces the old one
                // rather than adding a second.
                handler.removeCallbacks(this)
                // The index is clamped so that repeated failures stay on the last delay. Calls one
                // to three wait 60 s, 300 s and 1800 s, and the fourth call clamps index 3 back to
                // 2, giving 1800 s again.
                if (retryIndex >= delaysMillis.size) retryIndex = delaysMillis.size - 1
                if (retryIndex < 0) retryIndex = 0
                val delay = delaysMillis[retryIndex]
                Settings2.verbose(NativeStringDecryptor.decryptToString(byteArrayOf(), 47), decodeString(byteArrayOf(), 136) + (delay / 1000) + NativeStringDecryptor.decryptToString(byteArrayOf(), 177))
                handler.postDelayed(this, delay)
                retryIndex++
                running.compareAndSet(false, true)
            }
        }

        fun cancel() {
            synchronized(this) {
                handler.removeCallbacks(this)
                // Resetting to 0 makes the next failure after a success start again at 60 s.
                retryIndex = 0
                running.compareAndSet(true, false)
            }
        }

        override fun run() {
            // The running flag is cleared before the retry work is queued, so isBackoffRunning
            // reports false once the timer has fired. The SimpleEvent goes to EventBuffer; this
            // object does not itself resend anything.
            running.compareAndSet(true, false)
            EventBuffer.enqueue(SimpleEvent(decodeString(byteArrayOf(), 32)))
        }
    }

    /**
     * Retrofit service interface. getStrategy fetches the rule for a uid, and postEvent sends a
     * single PostbackRequest.
     */
    interface AttributionApi {
        @GET("/attribution-api/postback/v2/strategy/{uid}")
        fun getStrategy(
            @Path("uid") uid: String,
        ): Flow<StrategyRule>

        @POST("/attribution-api/postback/v2/event")
        fun postEvent(
            @Body request: PostbackRequest,
        ): Flow<ApiResponse>
    }

    /**
     * 获取缓存的事件配置（供外部监听）
     */
    fun observeCachedEvents(): Flow<List<ModuleConfig>> = cachedEvents.stateFlow().flow()

    /**
     * Success path of flushEvents. It publishes the mapped configs before persisting, so observers
     * see the new list even if a later storage step throws.
     */
    private object EventCollector : FlowCollector<StrategyRule> {
        override suspend fun emit(value: StrategyRule) {
            val mapped: List<ModuleConfig> = CellMapper.mapItems(value)
            cachedEvents.update(mapped)

            EventDispatcher.eventDispatcher.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 92), decodeString(byteArrayOf(), 138), NativeStringDecryptor.decryptToString(byteArrayOf(), 211), mapOf(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 223) to value.strategyId,
                decodeString(byteArrayOf(), 108) to mapped.joinToString { event -> event.aimType }, decodeString(byteArrayOf(), 37) to NativeStringDecryptor.decryptToString(byteArrayOf(), 144),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 9) to decodeString(byteArrayOf(), 194)
            ))
            Settings2.info(decodeString(byteArrayOf(), 187), NativeStringDecryptor.decryptToString(byteArrayOf(), 201))
            // The rule is saved under the key that loadStrategy parses. The timestamp written next
            // starts the 24-hour TTL and the PeriodicRefresher countdown.
            withContext(DatabaseCache.scope.context) { saveValue(decodeString(byteArrayOf(), 109), value) }
            withContext(DatabaseCache.scope.context) { KvSaveEntryCoroutine(NativeStringDecryptor.decryptToString(byteArrayOf(), 20), System.currentTimeMillis()).invoke() }
            // The version is stored under the key that getStoredVersion reads, where -1 means
            // nothing has been saved.
            MmkvStore.instance.putInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 33), value.strategyVer)
        }
    }

    fun enqueueEvents(ruleBindings: List<RuleBinding>) {
        scope.launch {
            sendMutex.withLock {
                var failedCount = 0
                ruleBindings.forEach { binding ->
                    val config = binding.source
                    val payload = binding.value
                    // Labels are used only when the payload's label equals one specific key and
                    // its value is a List. Elements are cast to String without being checked.
                    val labels = if (payload != null && payload.label == NativeStringDecryptor.decryptToString(byteArrayOf(), 196)) {
                        val payloadValue = payload.value
                        @Suppress("UNCHECKED_CAST")
                        if (payloadValue is List<*>) payloadValue as List<String> else null
                    } else null

                    // With no labels, one event is sent with a null label. With labels, one event
                    // is sent per label, and each failure is counted separately.
                    if (labels.isNullOrEmpty()) {
                        if (!sendEvent(config, null, false)) failedCount++
                    } else {
                        for (label in labels) {
                            if (!sendEvent(config, label, false)) {
                                failedCount++
                            }
                        }
                    }
                }
                // At most one backoff is scheduled per batch, however many sends failed.
                if (failedCount > 0) backoffTimer.schedule()
            }
        }
    }

    private val cacheTtlMillis = TimeUnit.HOURS.toMillis(24)

    /**
     * 检查该事件是否已上报成功
     */
    fun trySendEvent(config: ModuleConfig, label: String?): Boolean {
        val tag = if (label.isNullOrEmpty()) config.aimType else (config.aimType + ":" + label)
        val record = SessionStore.internalCreate(config.id, tag)

        if (record.count == 10) {
            Settings2.info(decodeString(byteArrayOf(), 47), decodeString(byteArrayOf(), 146) + config + "]")
            return true
        }

        return false
    }

    /**
     * 启动定时刷新
     */
    fun startPeriodicRefresh() {
        periodicRefresher.start()
    }

    /**
     * 重试调度是否已激活
     */
    fun isBackoffRunning(): Boolean = backoffTimer.isRunning

    /**
     * 读取已保存的版本号，未保存时为 -1
     */
    fun getStoredVersion(): Int = MmkvStore.instance.getInt(NativeStringDecryptor.decryptToString(byteArrayOf(), 33), -1)

    /**
     * 获取当前缓存的事件配置
     */
    fun peekCachedEvents(): List<ModuleConfig> {
        // A null or failed Result gives an empty list rather than throwing.
        val result = cachedEvents.peek()
        return if (result != null && result.isSuccess) result.getOrThrow() else emptyList()
    }

    /**
     * 同步事件数据
     * @param isInitialSync 为 true 时跳过本地缓存，直接向服务端请求策略
     */
    fun flushEvents(isInitialSync: Boolean) {
        // Runs on the IO scope and returns right away. The return@launch calls below leave the
        // coroutine, and withLock still releases syncMutex on the way out.
        scope.launch {
            syncMutex.withLock {
                if (!isInitialSync) {
                    val local = loadStrategy()
                    if (local.isNotEmpty()) {
                        Settings2.info(NativeStringDecryptor.decryptToString(byteArrayOf(), 42), decodeString(byteArrayOf(), 99))
                        // A fresh local strategy fills cachedEvents only when that cache is empty,
                        // so a list already fetched from the server is not replaced by the stored
                        // copy.
                        if (peekCachedEvents().isEmpty()) cachedEvents.update(local)
                        return@launch
                    }
                }

                val uid = SyncManager.instance.label
                // With no uid, nothing is fetched. cachedEvents stays as it was, and it is retried
                // on the next periodic run.
                if (uid.isNullOrEmpty()) {
                    Settings2.info(NativeStringDecryptor.decryptToString(byteArrayOf(), 19), NativeStringDecryptor.decryptToString(byteArrayOf(), 161))
                    return@launch
                }

                // Fetch errors are logged and tracked in the lambda, while emitted rules go to
                // EventCollector.
                FlowCollectors.collectWithCatch(api.getStrategy(SyncManager.instance.label), { error ->
                    Settings2.warn(decodeString(byteArrayOf(), 143), NativeStringDecryptor.decryptToString(byteArrayOf(), 56), error)
                    EventDispatcher.eventDispatcher.trackEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 141), NativeStringDecryptor.decryptToString(byteArrayOf(), 147), decodeString(byteArrayOf(), 97), mapOf(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 100) to decodeString(byteArrayOf(), 90), NativeStringDecryptor.decryptToString(byteArrayOf(), 230) to error.message.toString(), decodeString(byteArrayOf(), 5) to NativeStringDecryptor.decryptToString(byteArrayOf(), 15)
                    ))
                }, EventCollector)
            }
        }
    }
}
