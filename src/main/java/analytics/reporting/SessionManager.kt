package analytics.reporting

import ads.core.fragment.FontScaleController
import ads.core.fragment.FontScaleSettings
import analytics.event.model.ActivityInfo2
import app.api.repository.SessionSyncManager
import app.codec.decode.decodeString
import app.fragment.nav.AppLog
import app.login.config.AppConfig
import app.login.model.LoginSession
import app.network.response.Response2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用会话管理器
 */
class SessionManager private constructor() {

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 124)

        @JvmStatic
        val instance: SessionManager by lazy { SessionManager() }}

    private val initialized = AtomicBoolean(false)

    /**
     * 注册监听器
     */
    private fun registerListeners() {
        FontScaleSettings.getInstance().addListener(NativeStringDecryptor.decryptToString(byteArrayOf(), 5), AnalyticsReporter())
        FontScaleSettings.getInstance().addListener(decodeString(byteArrayOf(), 110), StatsReporter())
    }

    /**
     * 启动管理器
     * 通过 SessionSyncManager 获取 session 数据
     */
    fun start() {
        if (initialized.compareAndSet(false, true)) {
            // 观察 SessionSyncManager 的 session 数据变化
            SessionSyncManager.instance.pageDataLive.observeForever { response ->
                // 处理变化后的 session 数据
                applySession(response?.data as ActivityInfo2?)
            }

            // 注册监听器
            registerListeners()
        }
    }

    /**
     * 处理会话数据变化
     */
    private fun applySession(o: ActivityInfo2?) {
        var loginSession: LoginSession? = null

        if (o == null) {
            AppLog.warn(decodeString(byteArrayOf(), 77), NativeStringDecryptor.decryptToString(byteArrayOf(), 27))
        } else {
            val sessionConfig = o.getConfig()
            if (sessionConfig != null) {
                loginSession = LoginSession(sessionConfig.sdkType)
                loginSession.authCode = sessionConfig.baiduConfig
                loginSession.appId = sessionConfig.ttConfig
                FontScaleSettings.getInstance().isPersistent = sessionConfig.isUseNewsAd()
                FontScaleSettings.getInstance().minLevel = sessionConfig.getNewsFirstAdInt()
                FontScaleSettings.getInstance().maxLevel = sessionConfig.getNewsAdIntervalInt()
                val settings = FontScaleSettings.getInstance()

                settings.withFontLevel(
                    when (sessionConfig.getNewsFontInt()) {
                        0 -> 0  // 字体0
                        1 -> 1  // 字体1
                        2 -> 2  // 字体2
                        else -> 1  // 默认字体1
                    }
                )
            } else {
                AppLog.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 96), NativeStringDecryptor.decryptToString(byteArrayOf(), 115))
            }
        }

        if (loginSession == null) {
            loginSession = LoginSession(NativeStringDecryptor.decryptToString(byteArrayOf(), 44))
        }

        AppLog.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 172), decodeString(byteArrayOf(), 209) + loginSession)
        FontScaleSettings.getInstance().resultLiveData.setValue(Response2.of(loginSession))

        FontScaleController.getInstance().setOnLoadListener { b ->
            AppConfig.logDebug(decodeString(byteArrayOf(), 45), decodeString(byteArrayOf(), 151) + b)
        }
    }

}
