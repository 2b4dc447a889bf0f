/*
 * Forwards the Application lifecycle callbacks to an AppBootstrap that subclasses supply. The
 * AppBootstrap is built lazily, on its first access in attachBaseContext.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

abstract class BaseApplication : Application() {

    val appComponent: AppBootstrap by lazy {
        createAppComponent()
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed before appComponent is first touched, so that building it can load
        // classes from secondary dex files.
        MultiDex.install(this)
        appComponent.initialize(base)
    }

    override fun onCreate() {
        super.onCreate()
        appComponent.setupRuntime()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        appComponent.stop()
    }

    override fun onTerminate() {
        super.onTerminate()
        appComponent.terminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appComponent.applyConfig(level)
    }

    abstract fun createAppComponent(): AppBootstrap
}
