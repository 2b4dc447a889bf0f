package com.sirenroomps.player

import android.app.Application
import app.binding.layout.config.AppConfig
import analytics.reporting.SessionManager
import app.config.params.FetchParams
import app.fragment.nav.CrashLogger
import app.databinding6.SplashRouter
import app.holder.AppInfo
import app.lifecycle.AppBootstrap
import app.lifecycle.BaseApplication
import app.lifecycle.tracker.BaseAppInitializer
import app.service.intent.IntentHandler
import app.splash.ui.LaunchFragment
import app.utils.ProcessNames
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.launcher.LibraryRoutes
import com.didi.drouter.loader.host.RouterLoader
import com.didi.drouter.store.RouterMeta

/** The Application named in the manifest: its start is the app's [BaseAppInitializer]. */
open class App : BaseApplication() {
    override fun createAppComponent(): AppBootstrap = Initializer(this)

    // The manifest's application theme on the application's own context too, whose theme colours the consent
    // dialogs read (ThemeColors); an Application's context otherwise keeps the device default theme.
    override fun onCreate() {
        setTheme(R.style.Theme_Player)
        super.onCreate()
    }

    /** The constant that the start's main-screen class provider ([app.databinding6.ClassProvider]) reads. */
    object Holder {
        const val VALUE = 0
    }

    class Initializer(application: Application) : BaseAppInitializer(application) {
        override fun createConfig(): FetchParams = FetchParams(isEnabled = false)

        override fun createStorage(): AppInfo = AppConfig.getInstance().delegate

        /** Where the launch goes next: the main tabs. */
        override fun createTarget(): IntentHandler = SplashRouter()

        override fun onReady() {
            super.onReady()
            if (!ProcessNames.isMainProcess(application)) return
            CrashLogger.install()
            // the page data's ad and news settings to the content session (analytics.reporting)
            SessionManager.instance.start()
            // ARouter's route tables come from its annotation processor, which doesn't run here: the start adds
            // the splash (an ARouter route), the pages that ContainerActivity builds by path and the screens that
            // links open by path (NavContext), taken from their DRouter @Router paths in DRouter's route table, one
            // group per call: ARouter refuses a group whose routes have different first path segments, and a path
            // that does not start with '/'.
            val table = HashMap<String, RouterMeta>().also { RouterLoader().load(it) }
            val pages = table.filterValues { it.routerType == RouterMeta.FRAGMENT }
                .map { (key, meta) -> Triple(key.substringAfter("$$"), meta.routerClass, RouteType.FRAGMENT) }
            val screens = table.filterValues { it.routerType == RouterMeta.ACTIVITY }
                .map { (key, meta) -> Triple(key.substringAfter("$$"), Class.forName(meta.activityClassName), RouteType.ACTIVITY) }
            val splash = Triple("/product/splash", LaunchFragment::class.java, RouteType.FRAGMENT)
            for ((path, page, type) in (pages + screens + splash).filter { it.first.startsWith("/") }) {
                ARouter.getInstance().addRouteGroup { atlas ->
                    atlas[path] = RouteMeta.build(type, page, path, path.split('/')[1], -1, Int.MIN_VALUE)
                }
            }
            // ARouter's own services (interceptors, autowiring), which its table scan cannot find on the JVM
            LibraryRoutes.add()
        }
    }
}
