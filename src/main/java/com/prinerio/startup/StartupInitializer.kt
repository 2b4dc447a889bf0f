/*
 * A plugin module that does real work only in onInit and only when debug is enabled: it starts
 * MmkvStore and then registers a new Prefs with the login PrefsStore, while its other lifecycle
 * hooks are empty.
 */
package com.prinerio.startup

import android.app.Application
import android.content.Context
import app.prefs.impl.PrefsStore as Prefs
import app.data.storage.MmkvStore
import app.login.prefs.PrefsStore
import plugin.manager.ModuleLifecycle
import plugin.manager.Priority

/**
 * 启动模块：初始化 BackoffAction，并向 PrefsStore 注册 Prefs 实现。
 * 仅在 isEnableDebug 为 true 时执行。
 */
class StartupInitializer : ModuleLifecycle {

    override fun getPriority(): Int = Priority.Default.value()

    override fun onInit(application: Application, context: Context, isEnableDebug: Boolean) {
        if (!isEnableDebug) return
        // The store is started before the Prefs instance is registered; with isEnableDebug false
        // neither step runs.
        MmkvStore.init()
        PrefsStore.instance.register(Prefs())
    }

    override fun onStart(application: Application, enabled: Boolean) {
    }

    override fun onStop(application: Application) {
    }

    override fun onAppCreate(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }
}
