/*
 * In the main process, onInit sets a GlideBitmapLoader as the loader of the shared
 * PreloadImageLoader, which is imported as Resource. Its priority comes from PriorityProvider, and
 * the other hooks are empty.
 */
package com.obvara

import android.app.Application
import android.content.Context
import app.ui.image.bridge.GlideBitmapLoader
import ads.core.image.PreloadImageLoader as Resource
import plugin.manager.ModuleLifecycle
import app.core.plugin.module.lifecycle.PriorityProvider

class TrackerInitializer : ModuleLifecycle {

    override fun getPriority(): Int = PriorityProvider.getPriority()

    override fun onAppCreate(application: Application) {}

    override fun onInit(application: Application, context: Context, isMainProcess: Boolean) {
        // Other processes keep whatever loader they already had.
        if (!isMainProcess)
            return

        Resource.getInstance().loader = GlideBitmapLoader()
    }

    override fun onTrimMemory(application: Application, level: Int) {}

    override fun onStart(application: Application, isMainProcess: Boolean) {}

    override fun onStop(application: Application) {}
}
