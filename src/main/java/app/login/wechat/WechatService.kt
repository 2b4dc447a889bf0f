/*
 * Implements the WeChat AuthManager that the router hands out as a service. init runs its setup
 * once per instance: it observes session login data, initializes the SDK, copies channel info into
 * the session, and keeps applying incoming events to the session. requestLogin reports results to
 * a Consumer of TrackingEvent, and isLogin answers directly. Both refuse to work until the
 * AppConfig SDK reports itself initialized, so init must run first. Asynchronous work runs in a
 * MainScope owned by the instance, and login data comes from the ItemStore singleton.
 */
package app.login.wechat

import android.content.Context
import androidx.core.util.Consumer
import com.didi.drouter.annotation.Service
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.withTimeoutOrNull
import app.ads.log.Logger2.debug as log
import app.wxlogin.WxConfigStore
import app.global.AppGlobals
import app.global.AppHolder
import app.settings.AppConfig as BaseConfig
import app.settings.SettingsHolder
import app.feature.stream.EventStreamSource as BaseStateHolder
import app.feature.prefs.PreferenceStore as BaseStore
import app.event.tracking.AuthManager
import app.event.tracking.TrackingEvent
import app.guard.call.router.RouterCalls
import app.sdk.account.core.client.api.AppConfig
import app.net.form.HttpStatus
import app.flow.session.ItemStore

/**
 * Registered under the AuthManager function, so callers get it by interface.
 */
@Service(cache = 2, function = [AuthManager::class])
class WechatService : AuthManager {

    // Services are looked up through the router; an alias is only applied when it is non-empty
    private val sessionLazy = lazy {
        val loader = RouterCalls.build(byteArrayOf(), 94, "", BaseStore::class.java)
        val alias = ""
        if (alias.isNotEmpty()) {
            loader.request.alias = alias
        }
        loader.load() as BaseStore?
    }
    /**
     * Resolved lazily on first use inside init. If it resolves to null, event collection is
     * skipped.
     */
    private val stateLazy = lazy {
        RouterCalls.build(byteArrayOf(), 94, "", BaseStateHolder::class.java).load() as BaseStateHolder?
    }

    private val scope = MainScope()

    /**
     * Makes init a one-shot per instance, even with concurrent callers, so observers and
     * collectors are attached at most once.
     */
    private val initialized = AtomicBoolean()

    val platform = "wechat"

    override fun init(context: Context) {
        if (!initialized.compareAndSet(false, true)) {
            log(platform + " has init}")
            return
        }
        // The long-lived observer and the SDK get the application context rather than the caller's
        // context.
        val ctx = context.applicationContext

        scope.launch {
            // SDK initialization runs only after the observer is registered, in the same
            // main-thread coroutine.
            sessionLazy.value?.loginLiveData?.observeForever(WxIdObserver(this@WechatService, ctx))
            initSdk(ctx)
        }

        // Any failure while setting the debug flag is swallowed, so the rest of init still runs.
        try {
            with(AppConfig.appConfig()) {
                setDebug(AppGlobals.initialized)
                log("[wxapi] debug set = " + AppGlobals.initialized)
                log("" + isDebug())
            }
        } catch (ignore: Throwable) {
        }

        AppConfig.appConfig().run {
            val loader = RouterCalls.build(byteArrayOf(), 94, "", BaseConfig::class.java)
            val alias = ""
            if (alias.isNotEmpty()) {
                loader.request.alias = alias
            }
            // This config is required. If it loads null, the call throws and the rest of init is
            // skipped, including the event collector.
            val cfg = loader.load()!! as BaseConfig
            val info = cfg.channelInfo(ctx)
            updateSession(sessionInfo().copyWith(title = info.title, source = info.source, suffix = info.suffix))
        }

        scope.launch {
            // Each non-null event overwrites the session's location, extra and message; null
            // events are ignored. Collection lasts until the stream ends or the scope is
            // cancelled.
            stateLazy.value?.events?.collect {
                it?.let { item ->
                    AppConfig.appConfig().run {
                        updateSession(sessionInfo().copyWith(location = item.source, extra = item.category, message = item.name))
                        log(tag() + " --> update attribute")
                    }
                }
            }
        }
    }

    fun initSdk(context: Context) {
        // Does nothing if the SDK is already initialized. Without an app id the SDK stays
        // uninitialized, so requestLogin keeps answering wait_init.
        if (!AppConfig.appConfig().isInitialized()) {
            val appId: String = WxConfigStore.getWxAppId()
            if (appId.isEmpty()) {
                log("$platform --> wx appId is empty")
                return
            }
            val cfg = SettingsHolder.loader
            val config = cfg?.channelInfo(AppHolder.application)
            // Uses an empty host when the settings loader or its channel info is null.
            val apiHost = config?.host ?: ""
            AppConfig.appConfig().initialize(context, "https://$apiHost/", appId, "")
            log("$platform --> initialized")
        }
    }

    override fun requestLogin(resolveChannel: Boolean, consumer: Consumer<TrackingEvent>) {
        if (!AppConfig.appConfig().isInitialized()) {
            log(platform + " --> waiting for init")
            // Answers synchronously with code -100 and returns without starting any coroutine.
            consumer.accept(TrackingEvent("", "", "", -100, "wait_init"))
            return
        }
        if (ItemStore.instance.isLoggedIn()) {
            log(platform + " --> with logged in data")

            // Already logged in: take(1) and zip pair the first record with the first user info.
            // One event is sent with the nickname, avatar URL, the record's label and code 200.
            scope.launch {
                ItemStore.instance.recordFlow()
                        .take(1)
                        .zip(ItemStore.instance.userInfoFlow()) { r, u -> r to u }
                        .catch {
                            var status = HttpStatus.statusOf(it)
                            // A 500 status is reported as -104, the same code the timeout path
                            // below uses.
                            if (status == 500) {
                                status = -104
                            }
                            consumer.accept(TrackingEvent("", "", "", status, it.message))
                        }
                        .collect { (r, u) ->
                            consumer.accept(TrackingEvent(u.nickname ?: "", u.headImgUrl
                                    ?: "",
                                    r!!.label,
                                    200, null)
                            )
                        }
            }
            return
        }

        // Not logged in: the login watcher is started alongside the user-info listener below.
        scope.launch(block = LoginStateWatcher(this))

        scope.launch {
            // Listens for at most 60 seconds. Each user info sends code 200 with its openId. Any
            // error except cancellation sends its HTTP status, while cancellation is rethrown.
            withTimeoutOrNull(60_000) {
                try {
                    ItemStore.instance.userInfoStream().collect {
                        consumer.accept(TrackingEvent(it.nickname ?: "",
                                it.headImgUrl ?: "",
                                it.openId ?: "", 200, null))
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    consumer.accept(TrackingEvent("", "", "", HttpStatus.statusOf(e), e.message))
                }
                // The value only marks that the block finished. On timeout, withTimeoutOrNull
                // yields null, which sends -104 with message timeout.
                if (isActive) 0 else 403
            } ?: consumer.accept(TrackingEvent("", "", "", -104, "timeout"))
        }
    }

    override fun isLogin(): Boolean {
        // Returns false until the SDK is initialized, even if ItemStore already holds a login.
        if (!AppConfig.appConfig().isInitialized()) {
            log(platform + " --> waiting for init")
            return false
        }
        return ItemStore.instance.isLoggedIn()
    }
}
