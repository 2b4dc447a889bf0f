package com.sirenroomps.player

import android.app.Application
import app.binding.layout.config.AppConfig
import app.config.params.FetchParams
import app.holder.AppInfo
import app.lifecycle.AppBootstrap
import app.lifecycle.BaseApplication
import app.lifecycle.tracker.BaseAppInitializer

/** The Application named in the manifest: its start is the app's [BaseAppInitializer]. */
class App : BaseApplication() {
    override fun createAppComponent(): AppBootstrap = Initializer(this)

    class Initializer(application: Application) : BaseAppInitializer(application) {
        override fun createConfig(): FetchParams = FetchParams(isEnabled = false)

        override fun createStorage(): AppInfo = AppConfig.getInstance().delegate
    }
}
