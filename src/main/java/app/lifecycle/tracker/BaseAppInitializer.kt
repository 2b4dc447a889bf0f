/*
 * Runs the staged startup of an Android application on top of AppBootstrap. onPreInit pushes debug
 * flags, the route name and a global error callback into shared singletons. reportError sets up
 * WorkManager and the WebView data directory, then the SDK, MMKV, tracing, lifecycle callbacks and
 * the reminder scheduler. setupRuntime chooses the app override by process and StatusService
 * lookup, and onReady settles the title and starts ARouter. Subclasses provide config and storage
 * through createConfig and createStorage, and the title field is shared, so the value SDK init
 * receives depends on whether onReady ran before reportError.
 */
package app.lifecycle.tracker

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.lifecycle.executor.SchedulerExecutor
import io.reactivex.rxjava3.schedulers.Schedulers
import app.holder.AppInfo
import app.base.startup.lifecycle.tracker.activity.LifecycleCallbackRegistry
import app.binding.layout.ExternalFlagStore
import app.base.startup.sdk.InitModeSwitch
import app.binding.layout.SdkManager
import app.reminder.schedule.ReminderScheduler
import app.binding.ObjectStore
import app.config.params.FetchParams
import app.config.params.RequestBuilder
import app.service.intent.FlagProvider
import app.service.intent.HolderFactory
import app.service.intent.IntentHandler
import app.binding.status.StatusService
import app.codec.decode.decodeString
import app.lifecycle.AppBootstrap
import app.logging.Logger2
import app.utils.ProcessNames
import app.common.foundation.core.util.tracing.TraceConfig
import app.platform.sdk.stats.StatsClient
import app.databinding5.Resource.report.sink.SharedEventSink
import app.platform.sdk.track.route.config.RouteConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import com.tencent.mmkv.MMKV
import errorhub.api.core.ErrorCallback
import errorhub.api.core.ErrorHandlerRegistry

/**
 * Abstract bootstrap that subclasses finish by supplying FetchParams and AppInfo; it also acts as
 * the HolderFactory, the channel source and the intent-handler factory.
 */
abstract class BaseAppInitializer(
    application: Application
) : AppBootstrap(application),
    HolderFactory {

    companion object {
        @JvmField
        val tagKey = NativeStringDecryptor.decryptToString(byteArrayOf(), 167)
    }

    /**
     * Open so subclasses can override it; onPreInit passes it to RouteConfig.
     */
    open val routeName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 237)
    /**
     * Stays empty until a subclass or onReady sets it; reportError hands it to SdkManager init.
     */
    open var title: String = ""
    /**
     * Copied from createConfig().isEnabled in onPreInit and then fed to ExternalFlagStore as its
     * debug flag.
     */
    open var logEnabled: Boolean = false

    override fun getChannelId(): String = SdkManager.getChannel()

    override fun onPreInit() {
        super.onPreInit()
        // createConfig is called again in onPostInit, so a subclass that builds a new object per
        // call yields two separate configs.
        val config = createConfig()
        logEnabled = config.isEnabled
        val store = ExternalFlagStore
        // The lambda returns the application when called, not a copy taken now.
        store.setContextProvider { application }
        store.setDebugEnabled(logEnabled)

        StatsClient.getInstance().setDebug(store.isDebugMode())
        RouteConfig.getInstance().setRouteName(routeName)

        Logger2.logTrace(decodeString(byteArrayOf(), 205))

        // Replaces any callback registered earlier; a null message falls back to a fixed text, and
        // the throwable is passed on unchanged even when null.
        ErrorHandlerRegistry.errorCallback = object : ErrorCallback {
            override fun onError(message: String?, throwable: Exception?) {
                Logger2.logError(message ?: decodeString(byteArrayOf(), 201))
                Logger2.logThrowable(throwable, decodeString(byteArrayOf(), 27))
            }
        }

    }

    override fun createHolder(): FlagProvider = FlagProvider.createHolder2()

    /**
     * message is treated as the current process name; when debug is true the method stops after
     * the WorkManager and WebView steps.
     */
    override fun reportError(message: String, debug: Boolean) {
        // WorkManager.initialize throws if WorkManager is already initialized, and the empty catch
        // lets startup continue in that case.
        try {
            // 初始化 WorkManager
            val config = Configuration.Builder().setTaskExecutor(SchedulerExecutor(Schedulers.io())).build()
            WorkManager.initialize(application, config)
        } catch (e: Exception) {
        }

        // 进程名与包名不同时使用独立的 WebView 数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageName = SdkManager.getPackageName()
            // For example, process "pkg:remote" against package "pkg" gets its own WebView data
            // suffix, because from Android P processes may not share one WebView data directory.
            if (packageName != message) {
                WebView.setDataDirectorySuffix(message)
            }
        }

        if (debug) return

        decodeString(byteArrayOf(), 182)
        // The switch chooses between deferred and immediate SDK init, and both receive a fresh
        // createStorage() result.
        if (InitModeSwitch.instance.isEnabled()) {
            SdkManager.initLater(application, createStorage(), title)
        } else {
            SdkManager.init(application, createStorage(), title)
        }
        // An empty root dir means MMKV has not been initialized yet, so it is initialized only
        // once.
        if (MMKV.getRootDir().isNullOrEmpty()) {
            MMKV.initialize(application)
            Logger2.logNotice(decodeString(byteArrayOf(), 7))
        } else {
            Logger2.logNotice(decodeString(byteArrayOf(), 44))
        }

        TraceConfig.init(application)
        TraceConfig.debugEnabled = ExternalFlagStore.isDebugMode()

        if (!debug) {
            // 时间戳过小时写入当前时间
            if (LongPrefs.getInstance().loadLong() < 1000L) {
                val newConfigTime = System.currentTimeMillis()
                LongPrefs.getInstance().saveLong(newConfigTime)
            }

            ObjectStore.navigate(NativeStringDecryptor.decryptToString(byteArrayOf(), 52))

            decodeString(byteArrayOf(), 193)

            SdkManager.launchCoroutine()
        }

        //activity
        LifecycleCallbackRegistry.getInstance().register(application)

        val sessionManger = ReminderScheduler
        sessionManger.start()

        val contentValue = SharedEventSink.instance
        contentValue.send(decodeString(byteArrayOf(), 28))
    }

    override fun initialize(context: Context?) {
        NativeStringDecryptor.decryptToString(byteArrayOf(), 92)
        super.initialize(context)
    }

    /**
     * Non-main processes, or a main process with no StatusService, use the default override;
     * otherwise the service binds this object and the application is set to null, and super runs
     * last.
     */
    override fun setupRuntime() {
        if (!ProcessNames.isMainProcess(application)) {
            setAppOverride(defaultAppOverride())
        } else {
            val statusService = ObjectStore.navigate(NativeStringDecryptor.decryptToString(byteArrayOf(), 204)) as StatusService?
            if (statusService == null) {
                setAppOverride(defaultAppOverride())
            } else {
                statusService.bindActivityInfo(this)
                setApplication(null)
            }
        }
        NativeStringDecryptor.decryptToString(byteArrayOf(), 153)
        super.setupRuntime()
    }

    override fun createTarget(): IntentHandler = IntentHandler.DefaultIntentHandler()

    abstract fun createConfig(): FetchParams

    abstract fun createStorage(): AppInfo

    override fun onPostInit() {

        val config = createConfig()
        RequestBuilder.getInstance().withParams(config)
    }

    override fun onReady() {
        val hooks = application
        // Other processes return early, so they never set the title or initialize ARouter.
        val processName = ProcessNames.getProcessName()

        //其他进程不初始化
        if (!ProcessNames.isMainProcess(hooks)) return

        // Fallback chain: the string resource first, then a fixed text if the resource is empty
        // too.
        if (title.isNullOrEmpty()) {
            title = hooks.getString(R.string.hb3)
        }

        if (title.isEmpty()) {
            title = decodeString(byteArrayOf(), 70)
        }

        decodeString(byteArrayOf(), 180)
        if (ExternalFlagStore.isDebugMode()) {
            // ARouter logging and debug are enabled before ARouter.init, the order ARouter
            // requires for them to apply.
            ARouter.openLog()
            ARouter.openDebug()
        } else {
            val pref = SdkManager.getSavedCode()
            // If the saved code differs from the title, both values are logged and the preferences
            // file is wiped.
            if (pref != title) {
                val builder = StringBuilder()
                builder.append(decodeString(byteArrayOf(), 197)).append(pref)
                Logger2.logNotice(builder.append(decodeString(byteArrayOf(), 119)).append(title).toString())
                hooks
                    .getSharedPreferences(decodeString(byteArrayOf(), 217), 0)
                    .edit()
                    .putString(decodeString(byteArrayOf(), 73), "")
                    .putInt(decodeString(byteArrayOf(), 142), 0)
                    .clear()
                    .apply()
            }
        }

        decodeString(byteArrayOf(), 161)

        ARouter.init(application)
    }
}
