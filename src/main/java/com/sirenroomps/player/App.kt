package com.sirenroomps.player

import android.app.Application
import app.binding.layout.config.AppConfig
import app.config.params.FetchParams
import app.holder.AppInfo
import app.lifecycle.AppBootstrap
import app.lifecycle.BaseApplication
import app.lifecycle.tracker.BaseAppInitializer
import app.media.picker.ListFragment
import app.media.privacy.PrivacyContentFragment
import app.password.setting.ui.PasswordSettingFragment
import app.pwd.desc.PwdDescFragment
import app.login.wechat.LoginGrantFragment
import app.splash.ui.SplashFragment
import app.utils.ProcessNames
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter

/** The Application named in the manifest: its start is the app's [BaseAppInitializer]. */
class App : BaseApplication() {
    override fun createAppComponent(): AppBootstrap = Initializer(this)

    class Initializer(application: Application) : BaseAppInitializer(application) {
        override fun createConfig(): FetchParams = FetchParams(isEnabled = false)

        override fun createStorage(): AppInfo = AppConfig.getInstance().delegate

        override fun onReady() {
            super.onReady()
            if (!ProcessNames.isMainProcess(application)) return
            // ARouter's route tables come from its annotation processor, which doesn't run here: the start adds
            // the routes that the app builds by path (the splash, and the pages ContainerActivity opens by path),
            // one group per call: ARouter refuses a group whose routes have different first path segments.
            for ((path, page) in listOf(
                "/product/splash" to SplashFragment::class.java,
                "/pwd/desc/path" to PwdDescFragment::class.java,
                "/pwd/setting/path" to PasswordSettingFragment::class.java,
                "/privacy/content/path" to PrivacyContentFragment::class.java,
                "/load/media/content/path" to ListFragment::class.java,
                "/login/grant/page" to LoginGrantFragment::class.java,
            )) {
                ARouter.getInstance().addRouteGroup { atlas ->
                    atlas[path] = RouteMeta.build(RouteType.FRAGMENT, page, path, path.split('/')[1], -1, Int.MIN_VALUE)
                }
            }
        }
    }
}
