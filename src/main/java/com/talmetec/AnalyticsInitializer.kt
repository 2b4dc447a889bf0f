/*
 * Connects analytics and the Umeng SDK to the plugin lifecycle in two stages. When debug is
 * enabled, onInit registers the providers and attaches the Application to AppManager. When enabled
 * is true, onStart subscribes to the report state and SDK state flows. Each non-null report state
 * that has the required fields triggers initAnalytics, which configures AppManager and sends an
 * event. Each ready SDK state runs UmengInitializer. The only state kept across calls is the
 * initialized flag, which limits reporter and logger setup to the first initAnalytics.
 */
package com.talmetec

import android.app.Application
import android.content.Context
import ads.core.common.PrefixedLogger
import ads.core.tracking.ReportState
import analytics.dispatch.Analytics
import app.analytics.impl.AnalyticsTracker as AnalyticsProvider
import analytics.ReportingLogger as ReportingLoggerHolder
import analytics.TrackerFactory
import analytics.AnalyticsTracker
import app.databinding5.Resource.report.sink.SharedEventSink
import app.analytics.sink.AppManager
import app.analytics.sink.EventRecord
import app.analytics.sink.StringFlag
import app.analytics.sink.StringPair
import app.analytics.sink.StringTriple
import app.analytics.sink.TimeoutConfig
import app.codec.decode.decodeString
import app.sdk.analytics.tracking.flow.collectBy as observe
import app.sdk.analytics.tracking.flow.collectBy as watch
import app.databinding5.SdkManager
import app.keyboard.AppContextHolder
import ads.core.tracking.ReportManager as ProviderStore
import com.jra.crypto.NativeStringDecryptor
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import plugin.manager.ModuleLifecycle
import plugin.manager.Priority

/**
 * 分析/追踪模块的启动初始化器。
 *
 * - onInit：注册 AnalyticsProvider、TrackerFactory，并把 Application 交给 AppManager
 * - onConfigChanged：注册 ReportState 数据与 SDK 状态的监听
 * - SDK 状态就绪时由 UmengInitializer 初始化友盟 SDK
 * - ReportState 数据满足条件时调用 initAnalytics 上报
 */
class AnalyticsInitializer : ModuleLifecycle {

    /** 保证 AppManager 的全局设置只执行一次 */
    private val initialized = AtomicBoolean(false)

    /**
     * 注册监听：
     * - ReportState.holderFlow：数据不为空且 hasRequiredFields() 为 true 时调用 initAnalytics()
     * - SdkManager.flowStateHolder：交给 UmengInitializer 处理
     */
    private fun registerPrivacyCallback() {
        // The lambda returns true only after initAnalytics has run and false for a null or
        // incomplete state, giving collectBy a result for each value.
        ReportState.holderFlow.watch { data ->
            if (data != null && ReportState.hasRequiredFields()) {
                initAnalytics()
                true
            } else {
                false
            }
        }
        // UmengInitializer is itself the collector because it is a (Boolean) -> Boolean; it has no
        // guard, so each true value repeats the whole Umeng setup.
        SdkManager.getInstance().flowStateHolder.observe(UmengInitializer)
    }

    /**
     * 友盟 SDK 初始化：配置日志、初始化 SDK、设置页面采集模式。
     * ready 为 true 时执行初始化并返回 true，否则返回 false。
     */
    private object UmengInitializer : (Boolean) -> Boolean {
        override fun invoke(ready: Boolean): Boolean {
            if (ready) {
                val sdk = SdkManager.getInstance()
                // Umeng logging follows the SDK debug flag and is set before both preInit and
                // init.
                UMConfigure.setLogEnabled(sdk.debugEnabled)
                val context = AppContextHolder.getApplication()
                // preInit and init take the same app key and channel from the SdkManager config,
                // and the Application from AppContextHolder rather than the one passed to onInit.
                UMConfigure.preInit(
                    context,
                    sdk.config.appKey,
                    sdk.config.channel
                )
                // In UMConfigure.init's signature, 1 is the device type argument and the empty
                // string is the push secret argument.
                UMConfigure.init(
                    context,
                    sdk.config.appKey,
                    sdk.config.channel,
                    1,
                    ""
                )
                // AUTO mode has the SDK collect page views itself instead of needing manual page
                // calls.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                PrefixedLogger.getInstance().newMutablePrefix(decodeString(byteArrayOf(), 81)).logInfo(
                    decodeString(byteArrayOf(), 146),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 78)
                )
                return true
            }
            return false
        }
    }

    /**
     * Priority.Lowest is reported, compared with Priority.Default in the startup module.
     */
    override fun getPriority(): Int = Priority.Lowest.value()

    override fun onInit(application: Application, context: Context, isEnableDebug: Boolean) {
        if (!isEnableDebug) return
        // Registers in this order: the report provider, the tracker factory delegate and the event
        // sink tracker; last, the Application is attached to the same AppManager singleton that
        // initAnalytics later configures.
        ProviderStore.getInstance().register(AnalyticsProvider())
        Analytics.getInstance().addDelegate(TrackerFactory())
        SharedEventSink.instance.register(AnalyticsTracker())
        AppManager.getInstance()
            .attach(application)
    }

    override fun onStart(application: Application, enabled: Boolean) {
        // Each call adds another pair of flow subscriptions, because registerPrivacyCallback keeps
        // no guard against being called twice.
        if (!enabled) return
        registerPrivacyCallback()
    }

    override fun onStop(application: Application) {
    }

    override fun onAppCreate(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    /**
     * 记录设备信息日志，配置 AppManager 的标记与超时，发布事件；
     * 首次调用时另外设置 AppManager 的 reporter 与 Application。
     */
    private fun initAnalytics() {
        // The logged message joins ReportState's device id, user id and token with strings from
        // decodeString and NativeStringDecryptor.
        PrefixedLogger.getInstance().newMutablePrefix(decodeString(byteArrayOf(), 88)).logInfo(
            decodeString(byteArrayOf(), 75),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 242) +
                    ReportState.deviceId + decodeString(byteArrayOf(), 193) + ReportState.userId +
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 104) + ReportState.token
        )

        val appManager = AppManager.getInstance()
        // The flag text is a decoded prefix followed by config.flagValue, set to true; 3000L and
        // 15 go to TimeoutConfig unchanged.
        appManager
            .withStringFlag(StringFlag(decodeString(byteArrayOf(), 244) + SdkManager.getInstance().config.flagValue, true))
            .updateSessionState(TimeoutConfig(3000L, 15))
        // The triple uses config firstValue, channel and thirdValue, with a null thirdValue
        // replaced by an empty string. The record pairs the ReportState ids and token with
        // config.oaid. send() runs on every call, so each qualifying emission sends again.
        appManager.withTripleAndRecord(
            StringTriple(
                SdkManager.getInstance().config.firstValue,
                SdkManager.getInstance().config.channel,
                SdkManager.getInstance().config.thirdValue ?: ""
            ),
            EventRecord(
                ReportState.deviceId,
                ReportState.userId,
                SdkManager.getInstance().config.oaid,
                "",
                ReportState.token
            )
        ).withStringPair(StringPair(ReportState.channel, ""))
            .send()

        // 仅首次执行
        if (initialized.compareAndSet(false, true)) {
            // Only the caller that flips the flag from false to true reaches this point, even
            // across threads; setLogger receives the Application from AppContextHolder.
            AppManager.getInstance()
                .setReporter(ReportingLoggerHolder())
            AppManager.getInstance()
                .setLogger(AppContextHolder.getApplication())

            PrefixedLogger.getInstance().newMutablePrefix(NativeStringDecryptor.decryptToString(byteArrayOf(), 245)).logInfo(
                decodeString(byteArrayOf(), 231),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 124)
            )
        }
    }

}
