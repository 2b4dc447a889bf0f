/*
 * Sets up device identity and analytics in onInit and, in onStart, calls the bootstrap's shutdown
 * and then starts the session timer. Both methods do this only in the main process. The remaining
 * lifecycle callbacks do nothing.
 */
package com.cynovia

import android.app.Application
import android.content.Context
import app.codec.decode.decodeString
import app.device.id.core.registry.DeviceIdRegistry
import plugin.manager.ModuleLifecycle
import app.platform.priority.Prioritized
import app.wallpaper.AppBootstrap
import app.device.identity.DeviceIdentityProvider
import app.packagewatch.receiver.SessionTimer

/**
 * 应用启动初始化器
 * 负责：
 * 1. 注册设备标识提供者
 * 2. 启动定时任务
 */
class AppStartupInitializer : ModuleLifecycle, Prioritized {

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 8)
    }

    /** 模块优先级 */
    override fun getPriority(): Int = 1

    override fun onAppCreate(app: Application) {
        // 预创建阶段无需处理
    }

    override fun onStart(app: Application, isMainProcess: Boolean) {
        //主进程才进行
        if (!isMainProcess) return

        AppBootstrap.getInstance().shutdown(app)

        // 启动定时任务
        SessionTimer.instanceLazy.observe()
    }

    /**
     * The identity provider is registered before initAnalytics runs in this method. Any process
     * other than the main one skips both calls.
     */
    override fun onInit(app: Application, appContext: Context, isMainProcess: Boolean) {
        //主进程才进行
        if (!isMainProcess) return
        // 注册设备标识提供者
        DeviceIdRegistry.instanceLazy.init(DeviceIdentityProvider())
        AppBootstrap.getInstance().initAnalytics()

    }

    override fun onStop(app: Application) {
        // 应用终止时无需处理
    }

    override fun onTrimMemory(app: Application, level: Int) {
        // 内存压力时无需处理
    }
}
