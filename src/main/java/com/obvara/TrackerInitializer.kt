package com.obvara

import android.app.Application
import android.content.Context
import app.ui.image.bridge.GlideBitmapLoader
import app.databinding5.Resource
import plugin.manager.ModuleLifecycle
import app.core.plugin.module.lifecycle.PriorityProvider

class TrackerInitializer : ModuleLifecycle {

    override fun getPriority(): Int = PriorityProvider.getPriority()

    override fun onPreInit(application: Application) {}

    override fun onContextReady(application: Application, context: Context, isMainProcess: Boolean) {
        if (!isMainProcess)
            return

        Resource.getInstance().loader = GlideBitmapLoader()
    }

    override fun onLevelChanged(application: Application, level: Int) {}

    override fun onMainProcessInit(application: Application, isMainProcess: Boolean) {}

    override fun onPostInit(application: Application) {}
}
