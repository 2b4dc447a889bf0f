/*
 * In the main process, onStart registers a RecentsExcluder as the application's activity lifecycle
 * callbacks; every other hook is empty.
 */
package com.torvelia

import android.app.Application
import android.content.Context
import plugin.manager.ModuleLifecycle
import app.recents.RecentsExcluder

class StartupInitializer: ModuleLifecycle {
    override fun getPriority(): Int {
        // One below Int.MAX_VALUE, the largest priority among these initializers.
        return 2147483646
    }

    override fun onAppCreate(application: Application) {
    }

    override fun onInit(
        application: Application,
        context: Context,
        isMainProcess: Boolean
    ) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onStart(application: Application, isMainProcess: Boolean) {
        if (!isMainProcess)
            return

        // Each onStart call registers a new instance, so repeated calls would add duplicate
        // callbacks.
        application.registerActivityLifecycleCallbacks(RecentsExcluder())
    }

    override fun onStop(application: Application) {
    }
}
