package app.base.startup.lifecycle.tracker.activity

import android.app.Application
import app.binding.layout.SdkManager

/** Registers the app's activity callbacks once; the SDK manager's tracker does the tracking. */
class LifecycleCallbackRegistry private constructor() {
    private var registered = false

    fun register(application: Application) {
        if (registered) return
        registered = true
        SdkManager.registerLifecycle(application)
    }

    companion object {
        private val lazyInstance by lazy { LifecycleCallbackRegistry() }

        @JvmStatic
        fun getInstance(): LifecycleCallbackRegistry = lazyInstance
    }
}
