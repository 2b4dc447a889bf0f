/*
 * Starts the app in two steps that are meant to run in order. initialize fills the context
 * holders, runs onPreInit, then the module initializer and the plugin manager, and tells the
 * plugins the app was created. setupRuntime then runs the subclass hooks, the routed
 * AppInitializerService instances, the module and plugin create and start dispatches, the task
 * registry and the activity trackers. The one piece of mutable state is appOverride, which changes
 * what getAppContext returns.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import app.core.task.TaskRegistry
import app.foreground.ForegroundTracker
import app.di.AppComponent
import app.lifecycle.tracker.ActivityTracker
import app.service.intent.HolderFactory
import app.service.intent.IntentHandler
import app.startup.ModuleInitializer
import app.startup.api.AppInitializerService
import app.utils.ProcessNames
import app.wxlogin.WxConfigStore
import com.didi.drouter.api.DRouter
import plugin.manager.PluginManager

/**
 * The Application's start: fills the context holders, then runs the module initializers, the manifest plugins,
 * the routed process initializers and the task registry, in the order the app's own hooks imply.
 */
abstract class AppBootstrap(val application: Application) : AppComponent, HolderFactory {
    /**
     * When set, getAppContext returns this instead of application; null means application is used.
     */
    private var appOverride: Application? = null

    override fun application(): Application = application

    override fun gson(): com.google.gson.Gson = app.core.provider.GsonHolder.gson

    fun getAppContext(): Application = appOverride ?: application

    /**
     * A null context is replaced by application for the module and plugin initializers. onPreInit
     * runs after the holders are filled, so subclasses can already read them there.
     */
    open fun initialize(context: Context?) {
        AppContextHolder.setComponent(this)
        app.keyboard.AppContextHolder.setContext(application)
        app.utils.AppContextHolder.init(application)
        WxConfigStore.innerApp = application
        onPreInit()
        ModuleInitializer.instance.init(application, context ?: application)
        PluginManager.instance.initialize(application, context ?: application, application.packageName)
        PluginManager.instance.dispatchAppCreate(application)
    }

    open fun setupRuntime() {
        // The flag is true in every process except the main one. reportError gets it before
        // onPostInit and onReady run.
        reportError(ProcessNames.getProcessName(), !ProcessNames.isMainProcess(application))
        onPostInit()
        onReady()
        // Initializes each AppInitializerService registered with DRouter, in the order
        // getAllService returns them; if none are registered, nothing is called.
        DRouter.build(AppInitializerService::class.java).getAllService().forEach { it.initialize(application) }
        ModuleInitializer.instance.dispatchCreate(application)
        PluginManager.instance.dispatchOnStart(application)
        TaskRegistry.getInstance().loadEntries()
        ForegroundTracker.getInstance().register(application)
        ActivityTracker.instance.register(application)
        ad.util.lazy.ActivityTracker.getInstance().register(application)
    }

    open fun stop() {
        PluginManager.instance.dispatchStop(application)
    }

    /**
     * Same as stop: only the plugins are told to stop.
     */
    open fun terminate() {
        PluginManager.instance.dispatchStop(application)
    }

    /**
     * level is passed unchanged to the plugins as the memory-trim level.
     */
    open fun applyConfig(level: Int) {
        PluginManager.instance.dispatchTrimMemory(application, level)
    }

    abstract fun getChannelId(): String

    open fun onPreInit() {}

    open fun onPostInit() {}

    open fun onReady() {}

    /** The process's own init: [message] is the process name, [debug] says it is not the main process. */
    abstract fun reportError(message: String, debug: Boolean)

    fun setAppOverride(app: Application?) {
        appOverride = app
    }

    /**
     * Ignores appOverride and always returns the constructor's application.
     */
    fun defaultAppOverride(): Application = application

    /**
     * Same as setAppOverride; passing null clears the override.
     */
    fun setApplication(app: Application?) {
        setAppOverride(app)
    }

    open fun createTarget(): IntentHandler = IntentHandler.DefaultIntentHandler()
}
