/*
 * Coordinates one-time startup of the app's services and tracks activity lifecycle state for the
 * rest of the app. A caller either runs init directly, or calls initLater, which stores the config
 * and starts lifecycle tracking now but keeps the full init in pendingAction until
 * runPendingAction runs it. init runs a fixed sequence under a lock, guarded by the initialized
 * flag, and the many accessors delegate to whichever AppInfo is current. ActivityTracker counts
 * lifecycle callbacks, publishes the resumed count as LiveData and keeps a weak handle to the last
 * resumed activity.
 */
package app.binding.layout

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.holder.AppInfo
import app.holder.ServiceHolder
import app.binding.layout.component.ComponentHelper
import app.binding.layout.config.info.DefaultAppInfo
import app.binding.layout.listener.ActivityListener
import app.data.dao.PrefsStore
import app.binding.layout.proxy.ProxyManager
import app.config.refresh.ConfigRefresher
import app.binding.layout.reflect.util.Reflector
import app.binding.layout.stats.AppInfoHolder
import app.binding.layout.stats.StatsReporter
import app.binding.layout.sync.schedule.SyncScheduler
import app.api.repository.SessionSyncManager
import app.network.work.BackgroundWorkScheduler
import app.refresh.timing.BackgroundRefreshTimer as DelayedWorker
import app.refresh.timing.ForegroundRefreshTimer as ImmediateWorker
import app.device.ResourceHelper
import app.proxy.ServiceProxy
import app.binding.proxy.extra.ExtraModule
import app.binding.proxy.feature.FeatureModule
import app.codec.decode.decodeString
import app.network.state.NetworkStateMonitor
import app.cache.store.DatabaseProvider
import app.util.lazy.background.work.DelegatingWorker
import app.utils.AppContextHolder as ContextProvider
import app.data.dao.CacheStore as AppDatabase
import app.data.dao.PrefsStore as KeyValueCache
import app.data.loader.DeviceProbe
import app.logging.Logger2 as LogWriter
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.base.IInApp
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SdkManager {
    interface Initializer {
        fun init()
    }

    /**
     * One tracker instance serves as both the lifecycle callback and the Filter2 view, so the
     * counts it reports are the ones the callbacks update.
     */
    class ActivityTracker : Application.ActivityLifecycleCallbacks, Filter2 {

        /**
         * startedCount and visibleCount change only together, in onActivityStarted and
         * onActivityStopped, so they always hold the same value.
         */
        private val startedCount     = AtomicInteger()
        private val createdCount = AtomicInteger()
        private val resumedCount   = AtomicInteger()
        private val visibleCount   = AtomicInteger()
        /**
         * Wall-clock millis of the most recent pause, 0 until the first pause; getForegroundData
         * returns it.
         */
        private var lastPausedAt     = 0L
        private val resumedLive = MutableLiveData<Int>()

        /**
         * A weak reference keeps the tracker from holding a finished activity alive. It is set on
         * resume and not cleared on pause, so getCurrentActivity can still return a paused
         * activity until it is collected.
         */
        private var resumedRef: WeakReference<Activity>? = null

        /**
         * observeForever has no lifecycle owner and is never removed. Because the tracker is
         * created lazily once, only one such observer exists per process.
         */
        init {
            NetworkStateMonitor.getLiveData().observeForever { visible ->
                onVisible(visible)
            }
        }

        /**
         * Only a true value produces an event; false is ignored.
         */
        private fun onVisible(isVisible: Boolean) {
            if (isVisible) {
                SdkManager.logIfEnabled(decodeString(byteArrayOf(), 125))
            }
        }
        override fun getForegroundData(): Long = lastPausedAt

        override fun getStartedCount(): Int = startedCount.get()

        /**
         * The app counts as foreground while at least one activity is between onStart and onStop.
         */
        override fun isInForeground(): Boolean  = visibleCount.get() > 0

        override fun getCreatedCount(): Int = createdCount.get()

        override fun getResumedCount(): Int = resumedCount.get()

        override fun getResumedLiveData(): LiveData<Int> {
            return resumedLive
        }

        override fun getCurrentActivity(): Activity? = resumedRef?.get()



        /**
         * If a resource flag equals 1, screenshots are blocked for every created activity. The
         * created count then rises, the config receives the activity, and IInApp activities are
         * also counted in AppInfoHolder.count, which nothing shown here decrements.
         */
        override fun onActivityCreated(
            activity: Activity,
            bundle: Bundle?
        ) {
            if (ResourceHelper.getInt(activity, decodeString(byteArrayOf(), 127)) == 1) {
                // 8192 = WindowManager.LayoutParams.FLAG_SECURE
                activity.window.addFlags(8192)
            }
            createdCount.incrementAndGet()
            SdkManager.getConfig().attachActivity(activity)
            // The message is built after the increment, so the first activity logs a count of 1.
            val message = NativeStringDecryptor.decryptToString(byteArrayOf(), 165) + createdCount.get()
            LogWriter.logVerbose(message)
            if (activity is IInApp) {
                AppInfoHolder.count++
            }
            SdkManager.logIfEnabled(decodeString(byteArrayOf(), 92))
        }


        override fun onActivityDestroyed(activity: Activity) {
            createdCount.decrementAndGet()
            val message = NativeStringDecryptor.decryptToString(byteArrayOf(), 141) + createdCount.get()
            LogWriter.logVerbose(message)
        }



        /**
         * The config hears of the pause first, then the time is stored, then the lowered count is
         * published. The count can go from 1 to 0 during a switch between activities, before the
         * next resume raises it again.
         */
        override fun onActivityPaused(activity: Activity) {
            SdkManager.getConfig().onActivityPaused(activity)
            lastPausedAt = System.currentTimeMillis()
            resumedLive.value = resumedCount.decrementAndGet()
        }


        /**
         * resumedRef is set before the count is published. setValue notifies observers right away,
         * so an observer that reacts to the new count already sees this activity through
         * getCurrentActivity.
         */
        override fun onActivityResumed(activity: Activity) {
            SdkManager.getConfig().onActivityResumed(activity)
            resumedRef = WeakReference(activity)
            resumedLive.value = resumedCount.incrementAndGet()
        }
        override fun onActivityStarted(activity: Activity) {
            startedCount.incrementAndGet()
            visibleCount.incrementAndGet()
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount.decrementAndGet()
            visibleCount.decrementAndGet()
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            bundle: Bundle
        ) {  }

    }

    /**
     * An optional hook that runs inside init. It only takes effect if setInitializer is called
     * before init.
     */
    private var initializer: Initializer? = null
    // Deferred init, stored by initLater and run by runPendingAction
    private var pendingAction: Runnable? = null
    /**
     * Volatile lets isInitialized, isDisabled and isPrivacyAccepted see the flag without taking
     * the lock.
     */
    @Volatile
    private var initialized = false
    /**
     * Stays a DefaultAppInfo until init or initLater replaces it.
     */
    private var config: AppInfo = DefaultAppInfo()
    private val apiLazy  by lazy { ConfigRefresher }
    private val trackerLazy by lazy { ActivityTracker() }
    private val eventRecorder = ActivityVisibilityTracker()
    /**
     * Starts false and is posted true near the end of init; getPackageChannelLive exposes it.
     */
    private val trueLiveData = MutableLiveData<Boolean>(false)
    /**
     * Computed on first access from whichever config is current then. A read before init caches
     * DefaultAppInfo's name for the rest of the process.
     */
    private val appNameLazy by lazy { getConfig().getAppName() }
    private val appVersionLazy by lazy { getConfig().getAppVersion() }
    /**
     * -1 means not yet computed; getIntSetting replaces it with 0 or 1.
     */
    private  var intSetting = -1
    @JvmField
    val tagString : String = decodeString(byteArrayOf(), 29)

    /**
     * pendingAction is cleared first so a deferred init cannot run again afterwards. initialized
     * is set before the steps run, so if a step throws, later calls skip init instead of retrying.
     * Later calls leave the synchronized block at once and do nothing.
     */
    @JvmStatic
    fun init(
        context: Context,
        config: AppInfo,
        cdKey: String
    ) {
        val app = context.applicationContext as Application
        pendingAction = null
        synchronized(this) {
            if (initialized) return@synchronized
            initialized = true
            SdkManager.config = config
            val proxy = ProxyManager
            // The proxy is prepared before the config gets its component and is initialized, and
            // it is paused once ServiceHolder holds the config.
            proxy.prepare()
            val helper = ComponentHelper
            SdkManager.config.setComponent(helper.getHelper())
            SdkManager.config.init(app)
            helper.start()
            ServiceHolder.setIfAbsent(SdkManager.config)
            proxy.pause()
            DeviceProbe.attach(context)
            logger().debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 126) + queryPackageManager())
            // The hook runs after DeviceProbe is attached and before network monitoring and timers
            // start.
            initializer?.init()
            NetworkStateMonitor.start()
            initTimers()
            registerLifecycle(app)
            syncDeviceInfo(context, cdKey)
            // postValue works from any thread, so init need not run on the main thread; observers
            // get true later on the main thread.
            trueLiveData.postValue(true)
            StatsReporter.start()
            startModules()
            // Listeners are notified last, once every step above has finished.
            InitNotifier.notifyInitialized()
        }
    }

    /**
     * Lets lifecycle tracking and the config work before the full init. initialized stays false,
     * so isDisabled returns true until runPendingAction runs. A second call replaces the stored
     * Runnable with one that uses the newer arguments.
     */
    @JvmStatic
    fun initLater(
        context: Context,
        config: AppInfo,
        cdKey: String
    ) {
        val app = context.applicationContext as Application
        logger().debug(decodeString(byteArrayOf(), 31))
        synchronized(this) {
            SdkManager.config = config
            ServiceHolder.setIfAbsent(SdkManager.config)
            registerLifecycle(app)
            // The Runnable captures the application rather than the caller's context.
            pendingAction = Runnable { init(app, config, cdKey) }
        }
    }

    /**
     * With no pending action, because initLater was never called or init already cleared it, this
     * only logs a warning. Otherwise it runs init, which does nothing if init has already
     * completed.
     */
    @JvmStatic
    fun runPendingAction() {
        val action = pendingAction
        if (action == null) {
            logger().warn("", NativeStringDecryptor.decryptToString(byteArrayOf(), 164))
            return
        }
        logger().debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 198))
        action.run()
    }

    @JvmStatic
    fun getConfig(): AppInfo {
        return config
    }

    fun currentConfig(): AppInfo {
        return config
    }

    /**
     * Services are looked up by name. A missing service gives null and is skipped, while a service
     * of another type would throw ClassCastException at the cast.
     */
    private fun startModules() {
        val proxy = ServiceProxy
        val featureModule = proxy.getService(decodeString(byteArrayOf(), 155)) as FeatureModule?
        featureModule?.start()
        val extraModule = proxy.getService(decodeString(byteArrayOf(), 174)) as ExtraModule?
        extraModule?.start()
    }

    @JvmStatic
    fun initWithDefault(context: Context, config: AppInfo) {
        // An empty cdKey gets stored as the saved code by syncDeviceInfo.
        init(context, config, "")
    }

    /**
     * The immediate worker is queued with a 0 ms delay and the delayed one with 30 s, which is
     * 30000 ms. SyncScheduler is set up between the two.
     */
    private fun initTimers() {
        BackgroundWorkScheduler.init()
        val unit = TimeUnit.SECONDS
        DelegatingWorker.enqueue(ImmediateWorker::class.java, unit.toMillis(0L))
        SyncScheduler.schedule()
        DelegatingWorker.enqueue(DelayedWorker::class.java, unit.toMillis(30L))
        ProxyManager.start()
    }

    // Stores the current time once; a stored value above 1000 means it is already set
    private fun checkLaunchTime(key: String, stored: Long): CompletableSource {
        val completable: Completable
        // syncDeviceInfo reads with a default of -1, so on first launch -1 falls through to the
        // write branch. A stored time such as 1700000000000 is only logged.
        if (stored > 1000L) {
            val log = logger()
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 217)).append(key)
            log.info("", builder.append(decodeString(byteArrayOf(), 237)).append(stored).toString())
            completable = Completable.complete()
        } else {
            val now = System.currentTimeMillis()
            val log = logger()
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 167)).append(key)
            log.debug(builder.append(decodeString(byteArrayOf(), 230)).append(now).toString())
            // onSessionStart fires only when a launch time is first recorded. The time goes into
            // KeyValueCache at once and into the database asynchronously, and the Completable
            // finishes when that write does.
            ProxyManager.onSessionStart()
            KeyValueCache.putLong(key, now)
            completable = AppDatabase.rx()
                .putLongRx(key, now).flatMapCompletable { completeNothing(it) }
        }
        return completable
    }

    /**
     * Throws away the write result so the database Single can be turned into a Completable.
     */
    private fun completeNothing(entry: Any): CompletableSource {
        return Completable.complete()
    }

    /**
     * Reads the launch time from the database as a Single; it is 0 if the time was never recorded.
     */
    fun getSingleDuration(): Single<Long> {
        val key = launchTimeKey()
        return AppDatabase.rx().getLongRx(key, 0L)
    }

    /**
     * Synchronous read of the cached launch time, 0 if it was never recorded.
     */
    fun getLaunchTime(): Long {
        val key = launchTimeKey()
        return KeyValueCache.getLong(key, 0L)
    }

    // 1 when the channel ends with the configured suffix, computed once
    private fun getIntSetting(): Int {
        if (intSetting == -1) {
            // The suffix match ignores case, since the third argument is true.
            intSetting = if (getChannel().endsWith(decodeString(byteArrayOf(), 65), true)) 1 else 0
        }
        return intSetting
    }

    /**
     * The same key is used for both the synchronous cache and the database copy of the launch
     * time.
     */
    private fun launchTimeKey(): String {
        return AppDatabase.buildKey(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 115),
            decodeString(byteArrayOf(), 154),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 103)
        )
    }

    private fun savedCodeKey(): String {
        return AppDatabase.buildKey(
            decodeString(byteArrayOf(), 82),
            decodeString(byteArrayOf(), 59),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 205)
        )
    }

    /**
     * Returns the last cdKey that syncDeviceInfo stored.
     */
    fun getSavedCode(): String? {
        return KeyValueCache.getString(savedCodeKey())
    }

    fun getPackageName(): String? {
        return config.getPackageName()
    }

    fun getChannel(): String {
        return config.getChannel()
    }

    fun getAppId(): String? {
        return config.getAppId()
    }

    fun getAppKey(): String? {
        return config.getAppKey()
    }

    fun getOaid(): String? {
        return config.getOaid()
    }

    fun getDeviceId(): String? {
        return config.getDeviceId()
    }

    fun getDeviceRank(): Int {
        return config.getDeviceRank()
    }

    fun getVersionCode(): Int {
        return config.getVersionCode()
    }

    fun getSourceTag(): String? {
        return config.getSourceTag()
    }

    fun getBuildType(): String? {
        return config.getBuildType()
    }

    fun getDistributor(): String? {
        return config.getDistributor()
    }

    fun getEncodedTag(): String? {
        return config.encryptValue(decodeString(byteArrayOf(), 67))
    }

    fun getEncodedLabel(): String? {
        return config.encryptValue(NativeStringDecryptor.decryptToString(byteArrayOf(), 119))
    }

    fun isLiveTrue(): Boolean {
        // A LiveData that has not been set yet counts as false.
        val value = getReadyLive().value
        return value ?: false
    }

    fun getReadyLive(): LiveData<Boolean> {
        return config.getLoginStatus()
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /** The SDKs are held back (initLater) until the user agrees: the content SDK's tab refuses to load until then. */
    fun isDisabled(): Boolean = !initialized

    fun setInitializer(initializer: Initializer) {
        SdkManager.initializer = initializer
    }

    /**
     * Events are sent only when a stored boolean is true; it defaults to false.
     */
    fun logIfEnabled(arg: String) {
        if (PrefsStore.getBoolean(decodeString(byteArrayOf(), 177), false)) {
            EventReporter.trackEvent(arg)
        }
    }

    private  fun syncDeviceInfo(context: Context, experimentCode: String) {
        val timeKey = launchTimeKey()
        val completable = AppDatabase.rx()
            .getLongRx(timeKey, -1L).flatMapCompletable { checkLaunchTime(timeKey, it) }
        // Only the completion callback is given, and nothing keeps the returned Disposable.
        completable.subscribeBy(onComplete = { })
        val codeKey = savedCodeKey()
        // A stored null differs from any cdKey, so the first run always writes; after that, the
        // value is written only when it changes.
        if (KeyValueCache.getString(codeKey) != experimentCode) {
            KeyValueCache.putString(codeKey, experimentCode)
        }
    }

    fun launchCoroutine() {
        // GlobalScope ties the sync to the process rather than to any screen, so nothing cancels
        // it.
        GlobalScope.launch {
            SessionSyncManager.instance.syncAll()
        }
    }


    fun isAppInstalled(): Boolean {
        // A null value, before the monitor emits, is treated as false.
        val data = NetworkStateMonitor.getLiveData().value == true
        LogWriter.logNotice(NativeStringDecryptor.decryptToString(byteArrayOf(), 165) + data)
        return data
    }

    fun addListener(listener: ActivityListener) {
        eventRecorder.addListener(listener)
    }

    fun removeListener(listener: ActivityListener) {
        eventRecorder.removeListener(listener)
    }

    fun notifyCurrentActivity(flag: Boolean) {
        // Does nothing when no activity has been resumed or the last one has been collected.
        val activity = getTracker().getCurrentActivity()
        if (activity != null) {
            eventRecorder.dispatch(activity, flag)
        }
    }

    fun getAppName(): String? {
        return appNameLazy
    }

    fun getAppVersion(): String? {
        return appVersionLazy
    }

    fun registerLifecycle(application: Application) {
        // Unregistering first stops the same tracker from being registered twice, for example when
        // initLater and then init both call this.
        application.unregisterActivityLifecycleCallbacks(getTracker())
        application.registerActivityLifecycleCallbacks(getTracker())
    }

    fun isDebugChannel(): Boolean {
        return getIntSetting() == 1
    }

    fun getPackageChannel(): String?{
        return  config.getVersionChannel()
    }

    fun encrypt(arg: String): String?{
        return  getConfig().encryptValue(arg)
    }

    // Device facts the request signer's config map sends (ParamSigner.getConfigMap), from the app info.
    fun getDeviceInfo(): String? = getConfig().getDeviceModel()

    fun getSystemInfo(): String? = getConfig().getOsVersion()

    fun getNetworkInfo(): Int = getConfig().getNetworkType()

    fun getCountry(): String{
        return  getConfig().getCountry()
    }

    /**
     * Returns the flag that init posts true when it finishes.
     */
    fun getPackageChannelLive(): MutableLiveData<Boolean> {
        return trueLiveData
    }

    // The feature gate NetworkStateMonitor works out (refresh flag, status service, audit state).
    private val stateLive = MutableLiveData<Boolean>()

    fun storeState(enable: Boolean) {
        // setValue must run on the main thread.
        stateLive.value = enable
    }

    /** Whether analytics may run: the feature gate that NetworkStateMonitor stored last. */
    fun isAnalyticsAllowed(): Boolean = stateLive.value == true

    /** Privacy accepted: the full init has run (initLater holds it back until the user agrees). */
    val isPrivacyAccepted: Boolean
        get() = initialized

    // The ready state isLiveTrue() reads; ConfigRefresher refreshes again when it turns true.
    fun enabledLive(): LiveData<Boolean> = getReadyLive()

    fun getActivityTracker(): Filter2 {
        return getTracker()
    }

    fun logger(): LogWriter.TagLogger {
        // A logger is fetched on each call, always with the same tag.
        return LogWriter.getLogger(decodeString(byteArrayOf(), 248))
    }

    fun getRecordDao() = DatabaseProvider.adDao

    fun getEntryDao() = DatabaseProvider.commonDao

    /**
     * Calls a named method by reflection with the application context. A non-String result or any
     * exception leaves the result as an empty string, and the result is logged either way.
     */
    fun fetchReflectedString(): String {
        var result = ""
        try {
            val value = Reflector.forName(decodeString(byteArrayOf(), 19))
                .callTyped(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 113),
                    arrayOf<Class<*>>(Context::class.java),
                    arrayOf<Any?>(ContextProvider.getContext())
                )
                .get()
            val text = value as? String
            if (text != null) {
                result = text
            }
        } catch (e: Exception) {
            LogWriter.logNotice(NativeStringDecryptor.decryptToString(byteArrayOf(), 232) + e.message)
        }
        LogWriter.logNotice(decodeString(byteArrayOf(), 235) + result)
        return result
    }

    fun queryPackageManager(): String {
        // Calls a named PackageManager method by reflection with this package name. A non-String
        // result falls back to one fixed string and an exception to another; init logs whichever
        // comes back.
        val result: String = try {
            val value = Reflector.wrap(ContextProvider.getContext().packageManager)
                .call(decodeString(byteArrayOf(), 233), arrayOf<Any?>(getPackageName()))
                .get()
            (value as? String) ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 168)
        } catch (e: Exception) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 6)
        }
        return result
    }

    private fun getApi(): ConfigRefresher {
        return apiLazy
    }

    /**
     * The tracker is created on first use, usually by registerLifecycle, and that is also when its
     * network observer is attached.
     */
    private fun getTracker(): ActivityTracker {
        return trackerLazy
    }
}
