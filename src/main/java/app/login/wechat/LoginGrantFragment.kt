/*
 * Hosts a login grant screen with a back button, app name, logo, a login entry and a tappable
 * protocol line built from styled spans. The screen also holds an agreement flag backed by
 * LiveData. onViewReady takes a one-shot page source from TimedCache into sourceType and starts a
 * background config fetch. onFirstResume then sends show events (a second one only when sourceType
 * is set) and wires the views. Its last step observes the agreement flag so the icon follows each
 * toggle made through the companion method.
 */
package app.login.wechat

import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ads.log.Logger2
import app.ads.util.SpanBuilder
import app.ads.util.TimedCache
import app.codec.reflect.InstanceFactory
import app.config4.AppConfig
import app.feature.cursor.CursorProvider
import app.navigation2.ViewClickBinder
import app.pay.binding.login.LoginGrantBinding
import app.pay.model.PageSource
import app.pay.tracking.MinePage
import app.pay.tracking.PayPage
import app.pay.tracking.TrackablePage
import app.ui.base3.BaseFragment
import app.ui.base3.BaseViewModel
import app.wxlogin.ConfigForceFetcher
import app.wxlogin.getColor
import app.wxlogin.getString6
import app.login.wechat.AgreementClickListener as AgreementTextClick
import app.login.wechat.LoginClickListener as WechatLoginTextClick
import app.login.wechat.PrivacyClickListener as PrivacyTextClick
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 微信登录授权页面
 * 显示应用名称和登录入口
 */
@Router(path = "/login/grant/page")
class LoginGrantFragment : BaseFragment<LoginGrantBinding, BaseViewModel>(R.layout.q3s) {

    /**
     * 记录当前的支付来源类型
     */
    var sourceType: PageSource? = null

    /**
     * 协议状态
     * 控制用户是否同意协议
     */
    var protocolAgreed: MutableLiveData<Boolean> = run {
        // The factory may return null, so every later use goes through the null check below.
        val provider = InstanceFactory.createInstanceWithType("", CursorProvider::class.java)
        val cursor = provider?.getCursor()

        // 无法获取provider或cursor时为false（未同意）
        // cursor存在且位置不为1时为true（已同意），位置为1时为false
        val initialValue = if (provider == null || cursor == null) {
            false
        } else {
            cursor.position != 1
        }

        // Created with a value, so the flag is non-null from the start, which toggleProtocolAgreed
        // relies on.
        MutableLiveData<Boolean>(initialValue)
    }

    /**
     * 创建ViewModel实例
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    /**
     * 设置状态栏为亮色模式
     */
    override fun isLightStatusBar(): Boolean {
        return true
    }

    /**
     * 首次显示时执行
     * 设置登录页面相关埋点
     */
    override fun onFirstResume() {
        // 埋点：登录页面展示
        TrackablePage.PageEventTracker.trackPageEvent(
            MinePage,
            "c_param1" to "login_show"

        )

        // 埋点：支付页面登录展示
        sourceType?.let { source ->
            TrackablePage.PageEventTracker.trackButtonClick(
                PayPage,
                "c_param1" to "login_show",
                "c_param2" to PayPage.getSourceName(source)
            )
        }

        mBinding.backButton.apply {
            onBackClick = FinishActivityAction(this@LoginGrantFragment)
        }


        mBinding.backButton.setBackIcon(R.drawable.t__)

        mBinding.titleText.apply {
            // 显示应用名称
            text = AppConfig.getAppName()
        }

        mBinding.logoImage.apply {
            setImageResource(R.mipmap.ic_launcher)
        }



        mBinding.llLogin.apply {
            ViewClickBinder.bind(this, LoginButtonAction(this@LoginGrantFragment))
        }


        // One color serves both the agreement and privacy spans; the login span below gets no
        // color.
        val v = getColor(R.color.os2)

        // 构建可点击的协议文本：用户协议
        val agreementTxt: String = StringBuilder().append(" <<")
            .append(getString(R.string.kqj))
            .append(">> ")
            .toString()

        val agreementTxtSb = SpanBuilder()
        agreementTxtSb.setText(agreementTxt)
        agreementTxtSb.color(v, agreementTxt)
        // The color and the click target are both the whole bracketed string, so the entire piece
        // is one link.
        agreementTxtSb.clickable(AgreementTextClick(), agreementTxt)
        val agreementText = agreementTxtSb.text; // 获取样式化后的文本

        // 构建可点击的协议文本：隐私政策
        val privacyTxt = StringBuilder().append(" <<")
            .append(getString(R.string.d78))
            .append(">> ")
            .toString()

        val privacyTextB = SpanBuilder()
        privacyTextB.setText(privacyTxt)
        privacyTextB.color(v, privacyTxt)
        privacyTextB.clickable(PrivacyTextClick(), privacyTxt)

        val privacyText = privacyTextB.text

        // 构建可点击的协议文本：微信登录
        val wechatLoginText = getString6(R.string.saz)

        val wechatLoginTextB = SpanBuilder()
        wechatLoginTextB.setText(wechatLoginText)
        wechatLoginTextB.clickable(WechatLoginTextClick(this@LoginGrantFragment), wechatLoginText)
        val wechatText = wechatLoginTextB.text

        // Clearing first means the line ends up as exactly four pieces in this order: login text,
        // agreement, joining text, privacy.
        mBinding.protocolText.apply {
            text = ""
            // Without LinkMovementMethod the clickable spans would not get taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The transparent highlight stops a colored flash on the tapped span.
            highlightColor = Color.TRANSPARENT
            append(wechatText)
            append(agreementText)
            append(getString(R.string.dcu))
            append(privacyText)
        }

        mBinding.llProtocol.apply {
            ViewClickBinder.bind(this, LoginClickAction(this@LoginGrantFragment))
        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed even
        // if the fragment lives on.
        protocolAgreed.observe(viewLifecycleOwner, LoginIconObserver(this))
    }

    override fun onViewReady() {
        val cache = TimedCache.instance

        // 获取支付来源
        val cached = cache?.remove("enter_pay_source")

        // A missing entry or a value of another type leaves sourceType null.
        sourceType = cached as? PageSource
        // runCatching covers only the launch call; an exception thrown inside forceFetch surfaces
        // in the coroutine, not in this onFailure block.
        runCatching { GlobalScope.launch { ConfigForceFetcher.forceFetch() } }.onFailure {
            Logger2.debug(it.message.toString())
        }
    }

    companion object {
        /**
         * 切换协议同意状态
         */
        @JvmStatic
        fun toggleProtocolAgreed(fragment: LoginGrantFragment) {
            val agreed = fragment.protocolAgreed
            // The negation is posted, so the new value reaches observers on the main thread later
            // and not within this call.
            agreed.postValue(!agreed.value!!)
        }
    }
}
