package app.analytics.sink

import android.app.Application
import android.content.Context
import app.db.events.PrefsStore
import app.analytics.events.AdSdkHolder
import app.analytics.events.EventTracker
import app.analytics.sink.EventTracker as EventListener
import app.device.ipinfo.SdkLogger as DispatchConfig
import app.analytics.events.EventUploader
import app.analytics.events.NetworkConnector
import app.analytics.events.PollScheduler
import app.analytics.events.SessionTimer
import app.device.ipinfo.LogDispatcher
import app.network.util2.NetworkMonitor
import app.events.tasks.core.FlowCollectors
import app.events.tasks.core.SpinLock
import app.codec.decode.decodeString
import app.log.ScopedLogger
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide singleton reached only through the companion accessors, since the constructor is
 * private. The with/update methods each store a copy of the value passed and return this same
 * instance, so calls can be chained.
 */
class AppManager private constructor() { var clientLazy = false; val settings = WorkerHub()
    /**
     * The IO-dispatcher scope used by startSession and the session observer; nothing in this class
     * cancels it, so work launched here outlives the caller.
     */
    val secondaryTag = CoroutineScope(Dispatchers.IO)
    var sessionState = TimeoutConfig(); private var appContext: Context? = null
    var stringFlag = StringFlag("", false); var stringTriple = StringTriple("", "", "")
    var stringPair = StringPair("", ""); var eventRecord = EventRecord("", "", "", "", "")
    var trackingEnabled: Boolean = true
        private set
    /**
     * The uploader is shared with the tracker and the network connector is shared with the
     * scheduler and the timer, so each of these initializers depends on the fields declared above
     * it.
     */
    private val eventUploader = EventUploader()
    private val eventTracker = EventTracker(eventUploader)
    private val networkConnector = NetworkConnector()
    private val adSdkHolder = AdSdkHolder()
    private val pollScheduler = PollScheduler(eventTracker, networkConnector)
    private val sessionTimer = SessionTimer(networkConnector)
    /**
     * Both locks are only taken with tryLock and never released here, so attach and startSession
     * each run their body at most once per process; any later call returns at once.
     */
    private val initLock = SpinLock(); private val startLock = SpinLock()
    /**
     * Holds Unit as a "no state yet" marker until startSession or send emits true.
     */
    private val stateFlow = MutableStateFlow<Any>(Unit)
    private val eventListeners = CopyOnWriteArrayList<EventListener>()
    private val fetcherList = CopyOnWriteArrayList<Fetcher>()
    private fun launchSessionObserver() {
        // Each emission of the network-change flow schedules a flush; startTicking is reached only
        // after collectCatching returns.
        secondaryTag.launch { val minutelyCheck = networkConnector.observeChanges(false)
            FlowCollectors.collectCatching(minutelyCheck, {
                    pollScheduler.scheduleFlush()
                }, FlowCollector { })
            pollScheduler.startTicking()
        }
    }
    fun withStringPair(value: StringPair): AppManager {
        this.stringPair = value.copy()
        return this
    }
    fun isSessionActive(): Boolean {
        // The as? cast turns the Unit placeholder into false, so this reads false until the first
        // true is emitted.
        return stateFlow.value as? Boolean ?: false
    }
    fun flushEvents() { eventUploader.launchUpload(null, true) }
    fun resetPolling(): AppManager {
        sessionTimer.restart()
        pollScheduler.startTicking()
        return this
    }
    fun workerScope(): CoroutineScope { return settings.scope() }
    fun updateSessionState(config: TimeoutConfig): AppManager { this.sessionState = config.copy()
        if (sessionState.isDebug()) { this.logger().debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 66), decodeString(byteArrayOf(), 137))
        }
        return this
    }
    fun withTrackingEnabled(enabled: Boolean): AppManager { this.trackingEnabled = enabled
        return this
    }
    /**
     * addIfAbsent drops a listener that is already registered; listeners() hands back the backing
     * list typed as a read-only List.
     */
    fun addEventListener(listener: EventListener) { eventListeners.addIfAbsent(listener) }
    fun listeners(): List<EventListener> { return eventListeners }
    // Skips the initial Unit placeholder and only emits real Boolean states.
    fun observeStateFlow(): Flow<Boolean> = flow {
        // Being a StateFlow, an equal value is not re-emitted: startSession followed by send
        // delivers true only once to a running collector.
        stateFlow.collect { value ->
            if (value !is Unit) emit(value as Boolean)
        }
    }
    fun withStringFlag(value: StringFlag): AppManager {
        this.stringFlag = value.copy()
        return this
    }
    fun addFetcher(fetcher: Fetcher) { fetcherList.addIfAbsent(fetcher) }
    fun fetchers(): List<Fetcher> { return fetcherList }
    /**
     * Throws NullPointerException until attach or startSession has stored a context.
     */
    fun requireContext(): Context { return appContext!! }
    /**
     * An empty key only logs a warning; otherwise the event is tagged with the network and ad SDK
     * state at the moment of the call.
     */
    fun trackEvent(eventKey: String, name: String, params: Map<String, Any>?) { if (eventKey.isEmpty()) {
            this.logger().warn(decodeString(byteArrayOf(), 87), decodeString(byteArrayOf(), 178))
        } else {
            eventTracker.track(eventKey, name, params, networkConnector.networkState(), adSdkHolder.sdkState())
        }
    }
    fun removeFetcher(fetcher: Fetcher) { fetcherList.remove(fetcher) }
    fun withTripleAndRecord(triple: StringTriple, record: EventRecord): AppManager { this.stringTriple = triple.copy()
        this.eventRecord = record.copy()
        return this
    }
    fun isHandled(config: DispatchConfig): Boolean {
        // Returns LogDispatcher.addListener's result; canDispatch below returns removeListener's
        // result for the same kind of config.
        return LogDispatcher.addListener(config)
    }
    fun canDispatch(config: DispatchConfig): Boolean {
        return LogDispatcher.removeListener(config)
    }
    fun removeEventListener(listener: EventListener) { eventListeners.remove(listener) }
    fun flushTracker() { eventTracker.scheduleFlush() }
    /**
     * The context is kept only if attach has not stored one. The body is launched asynchronously,
     * so this returns before the connector connects.
     */
    fun startSession(context: Context) { if (!startLock.tryLock()) return; if (appContext == null) { appContext = context.applicationContext }
        secondaryTag.launch { this@AppManager.logger().info(decodeString(byteArrayOf(), 63), NativeStringDecryptor.decryptToString(byteArrayOf(), 69))
            // The start time is written only while the stored value is below 1000, e.g. 0 becomes
            // the current time; later sessions keep the first value.
            if (PrefsStore.getStartTime() < 1000L) PrefsStore.updateStartTime(System.currentTimeMillis())
            networkConnector.connect()
            NetworkMonitor.registerNetworkCallback(context)
            this@AppManager.logger().info(decodeString(byteArrayOf(), 208), decodeString(byteArrayOf(), 209))
            stateFlow.tryEmit(true)
            launchSessionObserver()
        }
    }
    fun attach(context: Context) { if (!initLock.tryLock()) return
        // An Application is kept as given; any other context is replaced by its application
        // context, overwriting whatever startSession stored earlier.
        appContext = if (context is Application) context else context.applicationContext
        // The launch counter starts at 100 and grows by one on every attach.
        val current = PrefsStore.getAttempts()
        // For example, a stored 0 or negative count becomes 100, and a stored 100 becomes 101.
        val next = if (current <= 0) 100 else current + 1
        PrefsStore.updateAttempts(next)
        this@AppManager.logger().info(decodeString(byteArrayOf(), 177), java.lang.StringBuilder().append(decodeString(byteArrayOf(), 44)).append(next).toString())
    }
    /**
     * The by lazy delegate uses synchronized initialization by default, so all accessors below
     * return the same instance.
     */
    companion object { @JvmStatic val shared: AppManager by lazy { AppManager() }
        @JvmStatic fun getInstance(): AppManager = shared
        /** The names the engine's parts (EventTracker, telemetry, upload, sinks) use for the one instance. */
        @JvmStatic fun container(): AppManager = shared
        @JvmStatic fun getDispatcher(): AppManager = shared
        val appState: AppManager get() = shared
    }
    /**
     * These getters throw like requireContext when no context is stored.
     */
    val context: Context get() = requireContext()
    fun context(): Context = requireContext()
    val triple: StringTriple get() = stringTriple
    val listeners: List<EventListener> get() = eventListeners
    /** Scope of the event writes (IO) and of the forced flushes (the worker thread). */
    fun sdkScope(): CoroutineScope = secondaryTag
    fun flushScope(): CoroutineScope = workerScope()
    fun getLogger(): ScopedLogger = logger()
    /**
     * Publishes the settings made so far (address flag, timeouts, app and user values): the session state turns
     * true for observeStateFlow() and the events queued until now go to the uploader.
     */
    fun send(): AppManager { stateFlow.tryEmit(true)
        flushEvents()
        return this
    }
    /** Forwards the upload layer's log lines (LogDispatcher) to [sink]. */
    fun setReporter(sink: ReportingLogger): AppManager { isHandled(sink)
        return this
    }
    /** Starts the session on [context]'s application: network watch, polling of the upload queue. */
    fun setLogger(context: Context): AppManager { startSession(context)
        return this
    }
    /**
     * Every call returns the same ChannelNameHolder object.
     */
    fun logger(): ScopedLogger { return ChannelNameHolder }
}
