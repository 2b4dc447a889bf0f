/*
 * Receives the result of a login attempt as a TrackingEvent and branches on its numeric value. A
 * value of 200 is success, -100 is one failure path, and anything else is a generic failure. Each
 * branch reads the bound fragment's sourceType for the extra PayPage report. Each branch also
 * calls requireActivity or requireContext, so the fragment must still be attached when a result
 * arrives.
 */
package app.login.wechat

import androidx.core.util.Consumer
import app.ads.log.Logger2
import app.ads.vip.SessionStore
import app.event.tracking.TrackingEvent
import app.ui.system.intent.IntentChecker
import app.pay.tracking.MinePage
import app.pay.tracking.PayPage
import app.pay.tracking.TrackablePage
import app.wxlogin.getString6
import app.wxlogin.logWithTag
import app.wxlogin.showToast
import com.sirenroomps.player.R

/**
 * 登录结果消费者
 * 处理微信登录的返回结果
 */
class LoginResultConsumer(
    val fragment: LoginGrantFragment
) : Consumer<TrackingEvent> {

    override fun accept(event: TrackingEvent) {
        // 记录登录事件
        logWithTag("click wechat login", event.toString())

        // For example, a value of 500 or 0 falls to the else branch and shows the generic toast.
        when (event.value) {
            200 -> handleLoginSuccess()
            -100 -> handleLoginFailure()
            else -> handleDefaultFailure()
        }
    }

    /**
     * 处理登录成功
     */
    private fun handleLoginSuccess() {
        // 埋点：登录成功
        TrackablePage.PageEventTracker.trackButtonClick(
            MinePage,
            "c_param1" to "login_success"

        )

        // 埋点：支付页面登录成功
        val source = fragment.sourceType
        // The PayPage event is sent only when the screen was opened with a cached page source.
        if (source != null) {
            TrackablePage.PageEventTracker.trackButtonClick(
                PayPage,
                "c_param1" to "login_success",
                "c_param2" to PayPage.getSourceName(source)
            )
        }

        // 通知会话存储：登录状态已更新
        SessionStore.loggedInLive.postValue(SessionStore.isLoggedIn())

        // 关闭登录页面
        fragment.requireActivity().finish()
    }

    /**
     * 处理登录失败（返回码 -100）
     */
    private fun handleLoginFailure() {
        // 埋点：登录失败
        TrackablePage.PageEventTracker.trackButtonClick(
            MinePage,
            "c_param1" to "login_fail"

        )

        // 埋点：支付页面登录失败
        val source = fragment.sourceType
        if (source != null) {
            PayPage.reportLoginFailed(source)
        }

        // 检测微信应用是否安装
        val isWechatInstalled = IntentChecker.isOtherAppInstalled(fragment.requireContext())

        // The toast text depends only on what IntentChecker reports for the other app.
        if (isWechatInstalled) {
            // 通常是缺少wx_appid
            Logger2.debug("未初始化，一般是缺少wx_appid")
            showToast(getString6(R.string.eec))
        } else {
            Logger2.debug("")
            showToast(getString6(R.string.ien))
        }
    }

    /**
     * 处理默认失败情况
     */
    private fun handleDefaultFailure() {
        // 记录失败
        TrackablePage.PageEventTracker.trackButtonClick(
            MinePage,
            "c_param1" to "login_fail"

        )

        // 埋点：支付页面登录失败
        val source = fragment.sourceType
        // This repeats the -100 branch's tracking, but without the app check, and always shows the
        // same toast as the installed case.
        if (source != null) {
            PayPage.reportLoginFailed(source)
        }

        // 提示登录失败
        showToast(getString6(R.string.eec))
    }
}
