/*
 * Registers startup work with the module lifecycle at default priority, and does nothing unless
 * privacy consent was given. onInit is the only callback with a body; the others are empty.
 */
package com.garvinex

import android.app.Application
import android.content.Context
import ads.core.fragment.FontScaleController
import plugin.manager.ModuleLifecycle
import app.core.base.module.lifecycle.Priority
import app.databinding5.SdkManager as AppContext
import app.core.feature.main.FontScaleHook
import app.ui.timer.SleepTimer

class StartupInitializer : ModuleLifecycle {
    override fun getPriority(): Int {
        return Priority.DEFAULT.value
    }

    override fun onAppCreate(app: Application) {
    }

    override fun onInit(app: Application, context: Context, privacyAllowed: Boolean) {
        if (!privacyAllowed) {
            return
        }
        FontScaleController.getInstance().attach(FontScaleHook())
        // observeForever has no lifecycle owner, so this observer stays registered for the
        // process. The sleep timer check then runs each time the state reports true.
        AppContext.getInstance().loggedInState.observeForever { loggedIn ->
            if (loggedIn) {
                SleepTimer.instance.checkAndStart()
            }
        }
    }

    override fun onStart(app: Application, foreground: Boolean) {
    }

    override fun onStop(app: Application) {
    }

    override fun onTrimMemory(app: Application, level: Int) {
    }
}
