package com.torvelia

import android.app.Application
import android.content.Context
import plugin.manager.ModuleLifecycle
import app.recents.RecentsExcluder

class StartupInitializer: ModuleLifecycle {
    override fun getPriority(): Int {
        return 2147483646
    }

    override fun onPreInit(application: Application) {
    }

    override fun onContextReady(
        application: Application,
        context: Context,
        isMainProcess: Boolean
    ) {
    }

    override fun onLevelChanged(application: Application, level: Int) {
    }

    override fun onMainProcessInit(application: Application, isMainProcess: Boolean) {
        if (!isMainProcess)
            return

        application.registerActivityLifecycleCallbacks(RecentsExcluder())
    }

    override fun onPostInit(application: Application) {
    }
}
