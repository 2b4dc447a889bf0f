/*
 * Runs one ad load session from request to display and teardown. handleEvent checks the network
 * and takes a spin lock, then tryEnqueue starts a SessionLoader whose result reaches onLoaded.
 * onLoaded stores the item in the shared SessionState and hands it to SessionListener, which shows
 * it once its LifecycleOwner is resumed. Every state change goes through StatusViewModel via
 * handleResponse, while startStatus arms a timeout job and StateCollector reacts to FINISHED.
 * setSession must run before anything that reaches getSessionData, which dereferences the session
 * with !!.
 */
package app.session.ui.state

import androidx.collection.arrayMapOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.session.request.AsyncResult
import app.ads.bidding.ad.AdItem
import app.ads.bidding.ad.AdStateProvider
import app.bundle.PairCallback
import app.events.tasks.core.SpinLock
import app.ads.model2.AdEvent
import app.ads.model2.StatusInfo as AdEventConfig
import app.ads.model2.RequestBuilder
import app.ads.model2.load.LoadResult
import app.analytics2.AnalyticsTracker
import app.bootstrap.service.AppDispatchers
import app.bootstrap.service.AppDispatchers as AppScopes
import app.bootstrap.service.LoadRequest as LoadSession
import app.bootstrap.service.network.check.NetworkCheckers
import app.bootstrap.service.report.LoadReporter
import app.bootstrap.service.report.event.LoadEvent
import app.bundle.CacheEntry
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.session.AdSession
import app.session.SessionManager2
import app.session.container.AdContainer
import app.timer.Clock
import app.timer.WeakDestroyObserver as ItemLifecycleObserver
import app.timer.RunOnResumeObserver as ResumeObserver
import app.ads.lifecycle.AdEventDispatcher
import app.status.StatusViewModel
import app.session.ui.state.loader.SessionLoader
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Implements AdSession around one RequestBuilder, whose url also serves as the unit id and as the
 * key for CacheEntry lookups.
 */
open class SessionController(private val sessionConfig: RequestBuilder) : AdSession {
    /**
     * Null until setSession is called; getSessionId then yields "", while getSessionData and
     * getLoadSession throw.
     */
    private var session: AsyncResult? = null
    private val scope = AppDispatchers.createMainScope()
    private val logger = Settings2.getLogger(decodeString(
        byteArrayOf(), 160))
    /**
     * Holds the loaded item, callbacks, stopwatch and lock that this controller and its nested
     * classes read and write.
     */
    private val sessionState = SessionState()
    /**
     * Both lambdas run the same teardown in the same order: run the load session's callback, run
     * the pending stop action once, then cancel the timeout job.
     */
    private val statusViewModel = StatusViewModel(
        {
            logger.debug(decodeString(byteArrayOf(), 212))
            getLoadSession().runCallback()
            sessionState.stopLoading()
            cancelJob()
        },
        {
            logger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 206))
            getLoadSession().runCallback()
            sessionState.stopLoading()
            cancelJob()
        }
    )
    /**
     * Set through setCacheKey, passed to each SessionLoader and used with the url to look up the
     * cached count in getStatus.
     */
    private var sessionKey = ""
    private var attemptId = ""
    /**
     * Holds the job launched by startStatus; a non-null value blocks further starts until
     * restartStatus clears it, because cancelJob only cancels.
     */
    private val collectJob = AtomicReference<Job?>()

    override fun getStateLiveData(): LiveData<AdEvent> {
        return statusViewModel.liveState
    }

    fun getSessionKey(): String {
        return sessionKey
    }

    override fun getSessionConfig(): RequestBuilder {
        return sessionConfig
    }

    override fun close() {
        sessionState.release()
    }

    override fun getSessionId(): String {
        return session?.getError() ?: ""
    }

    override fun getUnitId(): String = sessionConfig.url

    override fun setAttemptId(attemptId: String) {
        this.attemptId = attemptId
    }

    override fun getAdInfo(): AdEventConfig = statusViewModel.currentEvent

    /**
     * Gets the status view model.
     *
     * @return the status view model
     */
    fun getStatusViewModel(): AdStateProvider {
        return statusViewModel
    }

    fun setSession(session: AsyncResult) {
        this.session = session
        getSessionConfig().tag = getSessionId()
        if (SessionManager2.get().getStatus() == 0) {
            logger.debug(session.toString() + NativeStringDecryptor.decryptToString(
                byteArrayOf(), 114))
        }
    }

    fun setCacheKey(cacheKey: String) {
        sessionKey = cacheKey
    }

    override fun getEventFlow(): Flow<AdEvent> {
        return statusViewModel.stateFlow
    }

    fun getEventConfig(): AdEventConfig {
        return statusViewModel.currentEvent
    }

    /**
     * Returns the loaded item's count when there is one; with no item, a FINISHED state yields the
     * count CacheEntry stores for url and sessionKey, and any other state ends at -1, since the
     * repeated item lookup is still null.
     */
    override fun getStatus(): Int {
        return sessionState.getCurrentItem()?.getCount() ?: if (statusViewModel.stateFlow.value.matches(
                AdEvent.FINISHED)) {
            CacheEntry.getCount(sessionConfig.url, sessionKey)
        } else sessionState.getCurrentItem()?.getCount() ?: -1
    }

    /**
     * Starts a SessionLoader for the current session and key, whose LoadResult goes to onLoaded
     * together with this container, and returns true once it has started.
     */
    fun tryEnqueue(entry: AdContainer): Boolean {
        val holder = getSessionData()
        if (holder == null) {
            val msg = NativeStringDecryptor.decryptToString(
                byteArrayOf(), 243) + getSessionConfig() + "]"
            logger.warn(msg)
            return false
        }
        logger.info(getSessionData().toString() + decodeString(
            byteArrayOf(), 220) + getSessionConfig() + "]")
        val listener = SessionLoader(holder, sessionKey) { onLoaded(entry, it) }
        listener.start()
        // Only one stop action is kept, so stopLoading halts the latest loader; an earlier
        // registration is replaced.
        sessionState.setOnStopLoading(Runnable { listener.stop() })
        return true
    }

    /**
     * The reference must be cleared after cancelling, because startStatus returns early while any
     * job is stored, even a cancelled one.
     */
    fun restartStatus() {
        cancelJob()
        collectJob.set(null)
        startStatus()
    }

    fun startStatus() {
        if (collectJob.get() != null) return
        // Waits for the config timeout and then reads the live state, which must hold a value by
        // then because of !!. A terminal state ends the job. Otherwise it dispatches ERROR if the
        // state is TIMEOUT, and FAILED in every other case.
        val jobAtomic = scope.launch {
            delay(getSessionConfig().timeout)
            val currentStatus = statusViewModel.liveState.value!!
            if (currentStatus.isTerminal()) {
                return@launch
            }
            logger.warn(
                getSessionData().toString() + decodeString(
                    byteArrayOf(),
                    186
                )
            )
            // A held lock with no active listener means handleEvent started a load but no item has
            // reached SessionListener.accept yet; only that case is reported to analytics.
            if (sessionState.getMutex().isLocked()
                && !sessionState.hasActiveListener()
            ) {
                AnalyticsTracker.sendEvent(
                    model = getSessionConfig(),
                    eventName = NativeStringDecryptor.decryptToString(byteArrayOf(), 195),
                    extra = sessionState.putSizeInto(arrayMapOf())
                )
            }
            if (currentStatus.matches(AdEvent.TIMEOUT)) {
                this@SessionController.handleResponse(event = AdEvent.ERROR)
                return@launch
            }
            this@SessionController.handleResponse(event = AdEvent.FAILED)
        }

        // 设置原子引用，确保不会覆盖已存在的值
        val previous = collectJob.compareAndSet(null, jobAtomic)
        if (!previous) {
            jobAtomic.cancel()
        }
    }


    /**
     * Handles a request to show an ad in the given container and returns whether it was accepted.
     */
    override fun handleEvent(entry: AdContainer): Boolean {
        // Check network availability first
        val status = NetworkCheckers.get().check(getLoadSession())
        // If the network check fails, the request ends right away: ERROR is dispatched, the reason
        // is logged and reported, and false is returned.
        if (!status.isValid()) {
            val msg = getSessionData().toString() + NativeStringDecryptor.decryptToString(
                byteArrayOf(), 136) + status.getReason()
            logger.warn(msg)
            this@SessionController.handleResponse(event = AdEvent.ERROR)
            // Log network issue
            AnalyticsTracker.sendEvent(
                getSessionData().error,
                decodeString(
                    byteArrayOf(), 119), "",
                arrayMapOf(
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(), 8) to "",
                    decodeString(
                        byteArrayOf(), 236) to status.getReason(),
                )
            )
            return false
        }

        // Failing to take the lock means a load is already under way. An item that has already
        // loaded is handed straight to the stored callback with the new container and true is
        // returned. With no item yet, false is returned.
        if (!sessionState.getMutex().tryLock()) {
            sessionState.getCurrentItem()?.let { config ->
                logger.info(
                    getSessionData().toString() + decodeString(
                        byteArrayOf(), 23) + getSessionConfig() + NativeStringDecryptor.decryptToString(
                    byteArrayOf(), 248) + config + "]"
                )
                sessionState.getItemCallback()?.accept(config, entry)
            } ?: return false
            return true
        }
        logger.debug(getSessionData().toString() + NativeStringDecryptor.decryptToString(
            byteArrayOf(), 141) + getSessionConfig() + "")
        // From here on only the first caller runs: it records the load event, starts the
        // stopwatch, stores the ad size and sends the start event before enqueueing.
        LoadReporter.getInstance().record(LoadEvent.create(1, getSessionConfig().url))
        // SessionListener.accept reads this stopwatch to report the elapsed load time.
        sessionState.setLoadStart(
            Clock.Stopwatch()
        )
        sessionState.setAdSize(
            getSessionConfig().getAdStats().getAdSize()
        )
        // The label depends only on whether CacheEntry holds a positive level for this url.
        val level = if (CacheEntry.getLevel(getSessionConfig().url) > 0) decodeString(
            byteArrayOf(), 19) else NativeStringDecryptor.decryptToString(
            byteArrayOf(), 76)
        AnalyticsTracker.sendEvent(
            model = getSessionConfig(),
            eventName = NativeStringDecryptor.decryptToString(byteArrayOf(),  26),
            extra = sessionState.putSizeInto(arrayMapOf<String, Any>(NativeStringDecryptor.decryptToString(
                byteArrayOf(), 143) to level))
        )
        // The listener must be in place before tryEnqueue, because onLoaded passes the result to
        // whatever callback is stored.
        sessionState.setItemCallback(SessionListener())
        return tryEnqueue(entry)
    }

    /**
     * Every state change goes through the view model, which feeds both liveState and stateFlow;
     * config defaults to the empty status info.
     */
    fun handleResponse(event: AdEvent, config: AdEventConfig = AdEventConfig.empty) {
        statusViewModel.dispatchState(event, config)
    }

    override fun getAdContainer(): AdItem? {
        return sessionState.getCurrentItem()
    }

    /**
     * Uses the loaded item's aid, or a fixed fallback string while no item is loaded.
     */
    override fun getRequestId(): String {
        return sessionState.getCurrentItem()?.getAid()
                ?: NativeStringDecryptor.decryptToString(
                    byteArrayOf(),  163)
    }

    /**
     * Collects only changed events on the app scope; StateCollector ends the collection by
     * throwing CancellationException.
     */
    fun observeState() {
        AppScopes.scope.launch {
            getEventFlow().distinctUntilChanged().collect(StateCollector(this@SessionController))
        }
    }

    override fun toString(): String {
        return getAdContainer()?.let {
            decodeString(
                byteArrayOf(),  236) + getSessionId() + NativeStringDecryptor.decryptToString(
                byteArrayOf(), 31) + it.getAid() + "]"
        } ?: decodeString(
            byteArrayOf(),  31) + getSessionId() + "]"
    }

    /**
     * Stores the item, registers its destroy action for close, copies its id and raw type into the
     * config's stats, and then forwards it with the container to the item callback.
     */
    private fun onLoaded(entry: AdContainer, result: LoadResult) {
        val channel = result.getItem()
        sessionState.setCurrentItem(channel)
        // A dedicated Runnable binds this exact item, so release destroys it even if currentItem
        // is replaced later.
        sessionState.setOnDestroyItem(SessionDestroyer(channel))
        getSessionConfig().getAdStats().setAdId(channel.getAid())
        getSessionConfig().getAdStats().setRawType(channel.getRawType())
        sessionState.getItemCallback()?.accept(channel, entry)
    }

    private fun getSessionData(): AsyncResult {
        return session!!
    }

    /**
     * Casts the session, so a session that is not a LoadSession throws ClassCastException here.
     */
    private fun getLoadSession(): LoadSession {
        return getSessionData() as LoadSession
    }

    /**
     * Only cancels; the reference stays set, so startStatus will not launch a new job until
     * restartStatus runs.
     */
    private fun cancelJob() {
        collectJob.get()?.cancel()
    }

    companion object {
        @JvmStatic
        fun noop() {
            // Intentionally empty.
        }
    }

    /**
     * Receives load events for one item and ignores them until setItem supplies that item. Each
     * event is dispatched as state, enriched with size, error and session parameters, and reported
     * to LoadReporter.
     */
    class SessionCallback(private val owner: SessionController) :
        AdEventDispatcher() {

        private var session: AdItem? = null

        fun setItem(channel: AdItem?) {
            session = channel
        }

        fun getItem(): AdItem? {
            return session
        }

        override fun handleEvent(event: AdEvent, code: Int, error: String) {
            val channel: AdItem = session ?: return
            owner.logger.info(
                owner.getSessionData().toString() + NativeStringDecryptor.decryptToString(byteArrayOf(), 224) + event + " " + code + "," + error,
            )
            owner.handleResponse(event)
            val config = owner.getSessionConfig()
            val arg: MutableMap<String, Any> = owner.sessionState.putSizeInto(arrayMapOf())
            // Error details are added only when there is something to add; for example, code 0
            // with an empty error adds nothing.
            if (code != 0 || error.isNotEmpty()) {
                AnalyticsTracker.addErrorCode(code, error, arg)
            }
            AnalyticsTracker.addSessionParamsTo(channel, event, config, arg)
            // The result message is built only for ERROR events and combines the code and the
            // error text; other events report "".
            val msg = if (event.isEvent(AdEvent.ERROR)) {
                val builder = StringBuilder()
                builder.append(decodeString(byteArrayOf(), 77)).append(code)
                builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 250)).append(error).append(')').toString()
            } else ""
            LoadReporter.getInstance().reportResult(
                owner.getSessionConfig(),
                owner.getSessionData(),
                event,
                channel.getAid(),
                null,
                channel,
                owner,
                msg
            )
        }
    }

    class SessionDestroyer(private val target: AdItem) : Runnable {
        override fun run() {
            target.destroy()
        }
    }

    /**
     * Manages the state of ad sessions.
     *
     * 管理 广告管理者的状态。
     */
    class SessionState {
        /**
         * Set by handleEvent to a SessionListener; read by onLoaded and by repeat handleEvent
         * calls to deliver the item.
         */
        private var itemCallback: PairCallback<AdItem, AdContainer>? = null
        private var adSize: Pair<Int, Int>? = null
        private var onStopLoading: Runnable? = null
        private var onRemoveObserver: Runnable? = null
        private var onDestroyItem: Runnable? = null
        private var currentItem: AdItem? = null
        private var loadStart: Clock.Stopwatch? = null
        private val mutex = SpinLock()

        fun getOnRemoveObserver(): Runnable? = onRemoveObserver

        fun setItemCallback(callback: PairCallback<AdItem, AdContainer>?) {
            itemCallback = callback
        }

        fun getAdSize(): Pair<Int, Int>? = adSize

        /**
         * Runs the pending stop action once and clears it.
         */
        fun stopLoading() {
            this.onStopLoading?.run()
            this.onStopLoading = null
        }

        fun getCurrentItem(): AdItem? = currentItem

        fun setAdSize(size: Pair<Int, Int>?) {
            adSize = size
        }

        fun setOnDestroyItem(runnable: Runnable?) {
            onDestroyItem = runnable
        }

        fun setOnRemoveObserver(runnable: Runnable?) {
            onRemoveObserver = runnable
        }

        /**
         * Puts size into.
         *
         * @param row the row
         * @return the map
         */
        fun putSizeInto(row: MutableMap<String, Any>?): MutableMap<String, Any> {
            // Writes the width and height under two keys as strings, using "0" for both when no
            // size is stored; a size of (320, 50) gives "320" and "50". A null map is replaced by
            // a new one.
            val row : MutableMap<String, Any> = row ?: arrayMapOf()
            row[decodeString(byteArrayOf(), 80)] = (adSize?.first
                ?: 0).toString()
            row[NativeStringDecryptor.decryptToString(byteArrayOf(), 40)] = (adSize?.second
                ?: 0).toString()
            return row
        }

        fun getLoadStart(): Clock.Stopwatch? = loadStart

        fun getMutex(): SpinLock = mutex

        /**
         * Gets the item callback.
         *
         * @return the item callback
         */
        fun getItemCallback(): PairCallback<AdItem, AdContainer>? {
            return itemCallback
        }

        fun setCurrentItem(item: AdItem?) {
            currentItem = item
        }

        fun getOnDestroyItem(): Runnable? = onDestroyItem

        /**
         * True only when the callback is a SessionListener whose SessionCallback has an item,
         * which happens once accept has run.
         */
        fun hasActiveListener(): Boolean {
            return (itemCallback as? SessionListener)?.hasListener() ?: false
        }

        fun getOnStopLoading(): Runnable? = onStopLoading

        /**
         * Clears resources and associations.
         */
        fun release() {
            // Neither action is cleared here, so calling close again runs onDestroyItem again;
            // Cleanup clears onRemoveObserver itself.
            onDestroyItem?.run()
            onRemoveObserver?.run()
        }

        fun setLoadStart(start: Clock.Stopwatch?) {
            loadStart = start
        }

        fun setOnStopLoading(runnable: Runnable?) {
            onStopLoading = runnable
        }
    }

    inner class SessionListener : PairCallback<AdItem, AdContainer> {

        private val callback = SessionCallback(this@SessionController)

        private fun showItem(
            channel: AdItem,
            container: AdContainer,
            optSession: LifecycleOwner?
        ) {
            logger.info(
                getSessionData().toString() + decodeString(
                    byteArrayOf(),   158) + channel + "]"
            )
            // The callback is enabled only when SessionManager2 reports a non-zero status.
            this.callback.setEnabled(SessionManager2.get().getStatus() != 0)
            // Passing the SessionCallback routes this item's load events back into the
            // controller's state.
            channel.load(getSessionConfig(), null, container, this.callback)
            // Ties the item to the owner's lifecycle and stores a Cleanup, so close removes that
            // observer again.
            if (optSession != null) {
                val cls = ItemLifecycleObserver(channel)
                val lifecycle = optSession.lifecycle
                lifecycle.addObserver(cls)
                sessionState.setOnRemoveObserver(Cleanup(lifecycle, cls, this@SessionController))
            }
        }

        override fun accept(channel: AdItem, container: AdContainer) {
            //状态记录
            callback.setItem(channel)
            // The config's owner is preferred; otherwise the container's activity is used if it is
            // a LifecycleOwner, and otherwise there is no owner.
            var optSession = getSessionConfig().getOwner()
            if (optSession != null) {
                logger.debug(
                    getSessionData().toString() + NativeStringDecryptor.decryptToString(
                        byteArrayOf(), 46)
                )
            } else {
                logger.debug(
                    getSessionData().toString() + decodeString(
                        byteArrayOf(), 177)
                )
                val activity = container.getActivity()
                optSession = if (activity is LifecycleOwner) activity else null
            }
            if (optSession == null) {
                logger.warn(
                    getSessionData().toString() + decodeString(
                        byteArrayOf(),  83)
                )
            }
            // Uses elapsed time from the stopwatch started in handleEvent, or a fixed fallback
            // string if none was set.
            val elapsed = sessionState.getLoadStart()?.getElapsed()?.toString()
                ?: decodeString(
                    byteArrayOf(), 100)
            val eventName = decodeString(
                byteArrayOf(), 118)
            val url = getSessionConfig().url
            val args = arrayMapOf<String, Any>(NativeStringDecryptor.decryptToString(
                byteArrayOf(),  191) to elapsed, NativeStringDecryptor.decryptToString(
                byteArrayOf(), 240) to AnalyticsTracker.lifecycleStateName(optSession))
            AnalyticsTracker.sendEvent(
                channel,
                eventName,
                url,
                sessionState.putSizeInto(args)
            )
            // A RESUMED owner shows the item now. A DESTROYED owner gets the item destroyed, the
            // timeout job cancelled and ERROR dispatched. Any other state, such as CREATED or
            // STARTED, defers showItem until a ResumeObserver fires.
            if (optSession != null) {
                val status = optSession.lifecycle.currentState
                if (status.isAtLeast(Lifecycle.State.RESUMED)) {
                    showItem(channel, container, optSession)
                } else if (status == Lifecycle.State.DESTROYED) {
                    logger.warn(
                        getSessionData().toString() + NativeStringDecryptor.decryptToString(
                            byteArrayOf(),  178) + channel + "]"
                    )
                    //销毁广告并且取消协程
                    try {
                        // Exceptions from destroy are caught, so the timeout is still cancelled
                        // and ERROR is still dispatched.
                        channel.destroy()
                    } catch (e: Exception) {
                    }
                    cancelJob()
                    this@SessionController.handleResponse(event = AdEvent.ERROR)
                } else {
                    logger.debug(
                        getSessionData().toString() + decodeString(
                            byteArrayOf(), 103) + channel + ""
                    )
                    val resumedOwner = optSession
                    optSession.lifecycle.addObserver(ResumeObserver(true, Runnable {
                        showItem(channel, container, resumedOwner)
                    }))
                }
            } else {
                // With no owner, the item is shown right away and no lifecycle observer is
                // attached.
                showItem(channel, container, null)
            }
        }

        fun hasListener(): Boolean {
            return callback.getItem() != null
        }
    }

    /**
     * Removes the lifecycle observer, and clears the stored action only if it is still this
     * instance, so a Cleanup stored by a later showItem stays in place.
     */
    class Cleanup(
        private val lifecycle: Lifecycle,
        private val remover: ItemLifecycleObserver,
        private val owner: SessionController
    ) : Runnable {
        override fun run() {
            lifecycle.removeObserver(remover)
            if (owner.sessionState.getOnRemoveObserver() == this) {
                owner.sessionState.setOnRemoveObserver(null)
            }
        }
    }

    /**
     * Ignores events that are neither FINISHED nor terminal, and stops collection on any other
     * terminal event. On FINISHED it runs the same teardown as the view model callbacks and then
     * throws CancellationException, so the collection ends.
     */
    class StateCollector(private val owner: SessionController) : FlowCollector<AdEvent> {
        override suspend fun emit(value: AdEvent) {
            if (!value.matches(AdEvent.FINISHED)) {
                if (value.isTerminal()) {
                    throw CancellationException(decodeString(
                        byteArrayOf(),  73))
                }
                return
            }
            owner.logger.debug(NativeStringDecryptor.decryptToString(
                byteArrayOf(), 111))
            owner.getLoadSession().runCallback()
            owner.sessionState.stopLoading()
            owner.cancelJob()

            throw CancellationException(decodeString(
                byteArrayOf(),  199))
        }
    }
}
