/*
 * Runs one ad load for a request and routes its outcome into the shared ad store, the retry
 * scheduler and analytics. execute() acquires the load flag, looks up a loader, loads an ad, binds
 * the listener on the main thread and then collects results on the IO dispatcher through a
 * ResultCollector. A ready ad goes through onAdReady into onAdLoaded, which wraps it in a
 * LoadedAdItem and adds it to a store bucket. The bucket later reports added, removed or failed
 * items to the state listener. Failures, cancellation and idle checks all end in
 * releaseResources(), which frees the idle timer and the client factory.
 */
package app.connection.monitor

import android.os.SystemClock
import androidx.collection.arrayMapOf
import app.analytics.AdReporter
import app.ads.model2.AnalyticsEvent
import app.codec.decode.decodeString
import app.network.session.SessionBuilder
import app.bootstrap.service.AppDispatchers
import app.core.Placements
import app.core.RandomUtil
import app.analytics2.AnalyticsTracker
import app.core.tracking.LoadEventLog
import app.listener.FailedAdItem
import app.listener.LoadedAdItem
import app.listener.StateListener
import app.model.listener.StateListenerAdapter
import app.loader.AdLoader
import app.loader.TrackedAd
import app.log.ScopedLogger
import app.settings2.Settings2
import app.session.model.AdFormat
import app.session.model.LoadContext
import app.session.model.LoadRequest
import app.session.model.LoadStage
import app.session.model.config.AdConfig
import app.ads.bidding.ad.AdItem
import app.session.request.AsyncResult
import app.session.request.ad.Ad
import app.session.request.ad.AdListener
import app.session.AdSession
import app.store.impl.AdStore
import app.tasks.runner.registry.DefaultProvider
import app.store.provider.ProviderImpl
import app.store.retry.RetryScheduler
import app.events.tasks.core.SuspendTask
import app.tasks.collectResults
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so subclasses can override hooks such as reuseInfo, isSplashEnabled, onAdFetched,
 * onLoadStarted and onStageChanged, and the listeners returned by adListener() and
 * stateListener().
 */
open class DownloadTask(
    private val id: Int,
    private val request: AsyncResult,
    private val primaryTag: String,
    private val serviceHolder: ServiceHolder,
    private val secondaryTag: String,
) : SuspendTask {

    /**
     * The logger tag is primaryTag followed by a decoded suffix.
     */
    private val logger: ScopedLogger = Settings2.withTag(StringBuilder().append(primaryTag).append(decodeString(byteArrayOf(), 171)).toString())
    private val scopedLogger: ScopedLogger.TagLogger = logger.getLogger()
    private val idText: String = id.toString()

    /**
     * Built during construction. Its currentUrl() call reads only the constructor's request, which
     * is already set at this point in initialization.
     */
    private val clientHolder: LoadContext = SessionBuilder.build(request, idText, currentUrl(), serviceHolder)

    /**
     * Holds the first ready ad. onAdReady sets it only while it is still null, and failLoad falls
     * back to it when given no ad.
     */
    private val pendingResult = AtomicReference<Ad>()

    /**
     * IO scope owned by this task; it starts the idle timer off the main thread.
     */
    private val scope: CoroutineScope = AppDispatchers.createIoScope()

    private val clientFactory = ClientFactory()

    /**
     * Passes this task to the ad listener so ad callbacks can reach the task's methods.
     */
    private val listenerHolder: AdListener = TaskAdListener(this)

    /**
     * The listener attached to every LoadedAdItem this task adds to a bucket. It turns store
     * events into retry scheduling and reporting.
     */
    private val defaultListener: StateListener = object : StateListenerAdapter() {
        // Marks the item's id as recent in the provider's key index. The cast fails if the default
        // provider is not a ProviderImpl.
        private fun retryAfter(item: AdItem) {
            val provider = DefaultProvider.getProvider()
            (provider as ProviderImpl).keyIndex().markRecent(item.id)
        }

        override fun onAdded(item: AdItem) {
            super.onAdded(item)
            scopedLogger.debug(currentTag().toString() + decodeString(byteArrayOf(), 245) + id() + NativeStringDecryptor.decryptToString(byteArrayOf(), 28) + item.source() + "]")
            // Jitters the next success retry below the source timeout; a timeout of 10000 gives a
            // delay between 8500 and 10000.
            val factor = RandomUtil.between(0.85f, 1.0f)
            val delay = (item.source().timeout() * factor).toInt()
            RetryScheduler.scheduleSuccess(item.source(), delay)
            // Uses the setThrottle hook. The base version only logs and ignores the value.
            setThrottle(1000L)
            retryAfter(item)
        }

        override fun onRemoved(item: AdItem) {
            // Clears the source before the removal is reported and the analytics session is
            // finished.
            super.onRemoved(item)
            item.source().clear()
            scopedLogger.debug(currentTag().toString() + decodeString(byteArrayOf(), 61) + id() + decodeString(byteArrayOf(), 154) + item.source() + "]")
            onStateChanged(item)
            AnalyticsTracker.sessionFor(sessionCode()).finish()
        }

        override fun onUpdated(item: AdItem, message: String) {
            val builder = StringBuilder()
            builder.append(currentTag())
            builder.append(decodeString(byteArrayOf(), 159))
            builder.append(id())
            builder.append(decodeString(byteArrayOf(), 8)).append(message)
            scopedLogger.warn(builder.append(decodeString(byteArrayOf(), 120)).append(item.source()).append(NativeStringDecryptor.decryptToString(byteArrayOf(), 89)).toString())
            resetTracker()
            // Backs failures off beyond the timeout; a timeout of 10000 gives a delay between
            // 12000 and 15000.
            val factor = RandomUtil.between(1.2f, 1.5f)
            val delay = (item.source().timeout() * factor).toInt()
            RetryScheduler.scheduleFailure(
                item.source(),
                delay,
                RetryScheduler.categoryOf(message),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 129),
                message
            )
            retryAfter(item)
            // The reason gets an extra suffix only for one specific message, and only when the
            // item is a FailedAdItem with error code 50203, which is failLoad's default code.
            val reason: String = if (message == decodeString(byteArrayOf(), 193) && item is FailedAdItem && item.errorCode() == 50203) {
                StringBuilder().append(message).append(decodeString(byteArrayOf(), 199)).toString()
            } else {
                message
            }
            // Some messages are reported as failures and some as discards. Any other message is
            // not reported here, but the event below is still sent.
            when (message) {
                NativeStringDecryptor.decryptToString(byteArrayOf(), 27) -> AdReporter.reportFailure(item.source(), reason)
                decodeString(byteArrayOf(), 165) -> AdReporter.reportDiscard(item.source(), reason)
                decodeString(byteArrayOf(), 141) -> AdReporter.reportFailure(item.source(), reason)
                decodeString(byteArrayOf(), 41) -> AdReporter.reportDiscard(item.source(), reason)
            }
            AnalyticsEvent.sendEvent(item.source(),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 214), "", arrayMapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 137) to reason))
        }
    }

    /**
     * Used when the task starts. updateTimeout and setCustomTimeout replace it, and handleIdle
     * logs it.
     */
    private var responseTimeout: Long = 15000L

    /**
     * Tracks how long the load has been idle. execute starts and arms it, handleIdle checks it and
     * releaseResources releases it.
     */
    private val idleTimer = IdleTimer(this)

    private val locks = Locks()

    /**
     * Sends the error event and the error report only if the error-report lock in Locks can be
     * acquired. Otherwise the call does nothing.
     */
    fun reportStatus(code: Int, message: String) {
        if (locks.errorReport().tryAcquire()) {
            // The request id is available only when the loaded ad is a TrackedAd with a tracker.
            // Otherwise an empty string is sent.
            val requestId: String? = (clientFactory.adRef().get() as? TrackedAd)?.tracker()?.requestId()
            AnalyticsEvent.sendEvent(clientHolder,
                decodeString(byteArrayOf(), 161), "",
                AnalyticsEvent.errorParams(code, message, requestId ?: ""))
            AdReporter.reportError(clientFactory.adRef().get())
        }
    }

    fun id(): Int = id

    // Whether the ad counts as reused and with which count; none by default
    open fun reuseInfo(ad: Ad): Pair<Boolean, Int> = false to 0

    /**
     * Fails the given ad, or the pending one if none is given, through the state listener's
     * onUpdated. That call also schedules the failure retry and the reporting.
     */
    fun failLoad(ad: Ad?, code: Int = 50203, message: String = decodeString(byteArrayOf(), 79)) {
        // If no ad was passed and none is pending, the failure is only logged and resources are
        // not released.
        val target = ad ?: pending()
        if (target == null) {
            logger.debug(decodeString(byteArrayOf(), 41), decodeString(byteArrayOf(), 87))
            return
        }
        // The item carries the request and id so the listener can report against this task.
        stateListener().onUpdated(FailedAdItem(target, request, id.toString(), code), message)
        releaseResources()
    }

    fun reportRequest() {
        if (locks.startReport().tryAcquire()) {
            AnalyticsEvent.track(clientHolder, decodeString(byteArrayOf(), 2))
        }
    }

    open fun setCustomTimeout(t: Long) {
        responseTimeout = t
    }

    fun loadContext(): LoadContext = clientHolder

    fun pendingRef(): AtomicReference<Ad> = pendingResult

    fun pending(): Ad? = pendingResult.get()

    /**
     * Destroys the loaded ad and reports it cancelled. reportError is then called with show=false,
     * so reportStatus is skipped.
     */
    open fun cancelLoad() {
        scopedLogger.warn(request.toString() + decodeString(byteArrayOf(), 150) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 135))
        clientFactory.adRef().get()?.destroy()
        AdReporter.reportCancelled(clientFactory.adRef().get())
        reportError(500202, decodeString(byteArrayOf(), 76), false)
    }

    open fun resetTracker() {
        AnalyticsTracker.sessionFor(sessionCode()).reset()
    }

    fun serviceHolderRef(): ServiceHolder = serviceHolder

    open fun setThrottle(l: Long) {
        scopedLogger.info(request.toString() + NativeStringDecryptor.decryptToString(byteArrayOf(), 220) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 143))
    }

    open fun onStateChanged(item: AdItem) {
        AnalyticsEvent.track(item.source(), decodeString(byteArrayOf(), 37))
        AdReporter.reportRemoved(item.source())
        AdReporter.reportFailure(item.source(), "")
    }

    fun sessionCode(): String = config().sessionKey()

    fun currentTag(): AsyncResult = request

    fun taskScope(): CoroutineScope = scope

    /**
     * Returns true when the load should stop. A timeout is checked before a cancellation. Both
     * cases tag the ad with an extra, but only a cancelled ad is destroyed.
     */
    open fun handleIdle(ad: Ad, fromRetry: Boolean): Boolean {
        if (idleTimer.hasTimedOut()) {
            scopedLogger.warn(request.toString() + NativeStringDecryptor.decryptToString(byteArrayOf(), 252) + id
                + decodeString(byteArrayOf(), 247) + getResponseTimeout()
                + NativeStringDecryptor.decryptToString(byteArrayOf(), 111) + idleTimer.elapsed()
                + NativeStringDecryptor.decryptToString(byteArrayOf(), 75) + fromRetry + ")")
            ad.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 16), decodeString(byteArrayOf(), 181))
            return true
        }
        if (idleTimer.isCancelled()) {
            scopedLogger.warn(request.toString() + decodeString(byteArrayOf(), 56) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 33) + getResponseTimeout()
                + decodeString(byteArrayOf(), 113)
                + idleTimer.elapsed() + NativeStringDecryptor.decryptToString(byteArrayOf(), 82) + fromRetry + ")")
            ad.destroy()
            ad.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 167), decodeString(byteArrayOf(), 151))
            return true
        }
        return false
    }

    fun currentUrl(): String = Placements.infoOf(request).displayName()

    open fun getResponseTimeout(): Long {
        return responseTimeout
    }

    open fun releaseResources() {
        idleTimer.release()
        clientFactory.release()
    }

    fun isLoading(): Boolean = clientFactory.loadFlag().isHeld()

    fun primaryTag(): String = primaryTag

    fun idText(): String = idText

    /**
     * Keeps the timeout at 10 or more; 5 becomes 10, while 20000 is kept.
     */
    open fun updateTimeout(l: Long) {
        setCustomTimeout(l.coerceAtLeast(10L))
    }

    /**
     * Runs on the main thread from onAdReady. It files the ad in the store bucket keyed by the
     * context's cache key and secondaryTag.
     */
    open fun onAdLoaded(ad: Ad) {
        val contextKey = clientHolder.cacheKey()
        val builder = StringBuilder()
        builder.append(request)
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 159))
        builder.append(id)
        builder.append(decodeString(byteArrayOf(), 110)).append(contextKey)
        scopedLogger.debug(builder.append(decodeString(byteArrayOf(), 164)).append(ad).toString())
        // Fetches the bucket before the item is built, so the bucket matches the cache key logged
        // above.
        val bucket = DefaultProvider.defaultStore().bucketFor(contextKey, secondaryTag)
        val (reused, reuseCount) = reuseInfo(ad)
        val loadedItem = LoadedAdItem(ad, request, id.toString())
        // Reused ads keep the same path as new ones; they are only marked with the CACHE origin
        // and logged with their reuse count.
        if (reused) {
            loadedItem.setOrigin(AdItem.Origin.CACHE)
            val reuseBuilder = StringBuilder()
            reuseBuilder.append(request)
            reuseBuilder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 21))
            reuseBuilder.append(id)
            reuseBuilder.append(decodeString(byteArrayOf(), 76)).append(reuseCount)
            reuseBuilder.append(decodeString(byteArrayOf(), 9)).append(contextKey)
            scopedLogger.debug(reuseBuilder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 181)).append(ad).toString())
        }
        ad.isRetryable()
        // Attaching the listener before bucket.add lets the bucket's add event reach
        // defaultListener.onAdded.
        loadedItem.setListener(stateListener())
        bucket.add(loadedItem)
        val stats = (DefaultProvider.defaultStore() as AdStore).stats()
        val createdAt = loadedItem.createdAt()
        // Elapsed time since the item was created; abs keeps the recorded value non-negative.
        val elapsed = Math.abs(SystemClock.elapsedRealtime() - createdAt)
        stats.record(loadedItem.id, bucket, elapsed)
    }

    /**
     * Ends a failed load. It resets the tracker and releases resources before the optional status
     * report. It then logs a FAILED stage whose text holds the code and message.
     */
    fun reportError(code: Int, message: String, show: Boolean) {
        resetTracker()
        releaseResources()
        if (show) reportStatus(code, message)
        val eventLog = LoadEventLog.getInstance()
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 55)).append(code)
        eventLog.record(
            Placements.infoOf(request),
            request,
            LoadStage.FAILED,
            idText,
            clientHolder,
            null,
            Placements.sourceOf(request),
            builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 137)).append(message).append(')').toString()
        )
    }

    fun config(): AdConfig = serviceHolder.config()

    /**
     * Returns false when the idle check stops the load. A retryable ad below its retry limit is
     * passed to failLoad and true is returned; with a count of 2 and a limit of 3 this happens,
     * with a count of 3 it does not.
     */
    open fun retryIfPossible(ad: Ad): Boolean {
        if (handleIdle(ad, true)) {
            return false
        }
        if (ad.isRetryable() && ad.retryCount() < ad.maxRetries()) {
            scopedLogger.warn(request.toString() + decodeString(byteArrayOf(), 7) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 228) + ad.retryCount()
                + NativeStringDecryptor.decryptToString(byteArrayOf(), 141)
                + ad.maxRetries() + "]")
            failLoad(ad)
            return true
        }
        return false
    }

    open fun adListener(): AdListener = listenerHolder

    fun secondaryTag(): String = secondaryTag

    open fun stateListener(): StateListener = defaultListener

    override fun toString(): String {
        val sb = StringBuilder()
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 25))
            .append(request).append(NativeStringDecryptor.decryptToString(byteArrayOf(), 36))
            .append(id)
            .append(decodeString(byteArrayOf(), 204)).append(config().sessionKey())
        return sb.append(decodeString(byteArrayOf(), 188)).toString()
    }

    open fun isSplashEnabled(): Boolean = true

    /**
     * Each early return releases resources so that the load flag and timer are freed.
     */
    override suspend fun execute() {
        // Returns at once if the load flag is already held, so a second call while loading does
        // nothing.
        if (!clientFactory.loadFlag().tryAcquire()) {
            return
        }
        // Returns before any loader is looked up when the splash hook is off.
        if (!isSplashEnabled()) {
            scopedLogger.warn(request.toString() + decodeString(byteArrayOf(), 48) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 77))
            resetTracker()
            releaseResources()
            return
        }
        scopedLogger.info(request.toString() + decodeString(byteArrayOf(), 5) + id + decodeString(byteArrayOf(), 234))
        val loadRequest = LoadRequest(
            AdFormat.fromName(config().formatName() ?: ""),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 251),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 212)
        )
        // The loader is looked up by the config's format and two fixed keys; if none is found, the
        // task ends with an error log.
        val loader: AdLoader? = AdSession.instance.find(loadRequest)
        if (loader == null) {
            scopedLogger.error(request.toString() + decodeString(byteArrayOf(), 88) + idText + decodeString(byteArrayOf(), 18) + loadRequest + "]", null)
            resetTracker()
            releaseResources()
            return
        }
        // A loader exception ends the task. Other Throwables are not caught here.
        val ad: Ad = try {
            loader.load(clientHolder)
        } catch (e: Exception) {
            scopedLogger.warn(request.toString() + NativeStringDecryptor.decryptToString(byteArrayOf(), 246) + id + NativeStringDecryptor.decryptToString(byteArrayOf(), 11) + e.message)
            resetTracker()
            releaseResources()
            return
        }
        // Keeps only the first ad in the factory's reference, which cancelLoad and reportStatus
        // read later.
        clientFactory.adRef().compareAndSet(null, ad)
        val listener = adListener()
        // Runs on the task's IO scope concurrently with the steps below, so the timer start and
        // the timeout extra are not ordered against them.
        scope.launch {
            idleTimer.start()
            ad.putExtra(decodeString(byteArrayOf(), 240), getResponseTimeout().toString())
        }
        onAdFetched(ad)
        // Slot id, timer arming and listener binding happen on the main thread, before the stage
        // becomes LOADING.
        withContext(Dispatchers.Main.immediate) {
            val slotId = idText()
            loadContext().updateSlotId(slotId)
            (ad as? TrackedAd)?.setSlotId(slotId)
            // Arms the timer before the ad is bound, so callbacks that follow can already see it.
            idleTimer.arm()
            ad.bind(null, listener)
            val index = AnalyticsTracker.sessionFor(sessionCode()).index()
            (ad as? TrackedAd)?.tracker()?.setIndex(index)
        }
        // The stage is stored in the client factory and then passed to the onStageChanged hook.
        updateStage(LoadStage.LOADING)
        onLoadStarted()
        withContext(AppDispatchers.ioDispatcher) {
            // Suspends until the factory's results are collected by ResultCollector, which has
            // access to this task's methods.
            clientFactory.results().collectResults(collector = ResultCollector(this@DownloadTask))
        }
    }

    private fun updateStage(stage: LoadStage) {
        clientFactory.setStage(stage)
        onStageChanged(stage)
    }

    private fun reportCached(ad: Ad) {
        if (locks.cacheReport().tryAcquire()) {
            AnalyticsEvent.track(ad, decodeString(byteArrayOf(), 73))
        }
    }

    open fun onStageChanged(stage: LoadStage) {}

    /**
     * Entry point for a ready ad; it records the ad as pending and adds it to the store on the
     * main thread.
     */
    open suspend fun onAdReady(ad: Ad) {
        // A later ready ad does not replace the first one, but it is still passed to onAdLoaded.
        pendingResult.compareAndSet(null, ad)
        // SupervisorJob() becomes the parent job of this block in place of the caller's job, so
        // the block is no longer a child of the calling coroutine.
        withContext(SupervisorJob() + Dispatchers.Main) {
            onAdLoaded(ad)
        }
    }

    open fun onLoadStarted() {}

    open fun onAdFetched(ad: Ad) {}
}
