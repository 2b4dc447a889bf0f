package app.login.wechat

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ads.vip.SessionStore
import app.event.tracking.AuthManager
import app.event.tracking.TrackingEvent
import app.flow.session.ItemStore
import app.flow.session.SessionStateHolder.SessionState
import app.mine.ui.MineFragment
import app.pay.binding.PayFragmentBinding
import app.pay.module.binding.layouts.UserPayBinding
import app.shared.binding.PayHeadBindingImpl
import app.ui.binding3.TabPagerBindingBase
import com.calrinex.ui.activity.ContainerActivity
import com.didi.drouter.api.DRouter
import com.nordavan.main.MainActivity
import com.sirenroomps.player.R
import com.sirenroomps.player.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// the WeChat login page and the WeChat auth service. No WeChat app is installed on the test host, so
// every login ends in the failure code; the account SDK is a stand-in that issues no sign-in.
@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // the Mine page's login header opens the login page, with its sign-in button and terms box: unticked,
    // the sign-in is refused; ticked, it answers the failure code (-100) and the page says WeChat is not installed
    @Test
    fun mineHeaderOpensTheLoginPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2)
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        idle(1)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        mine.binding.vUserHead.clUser.performClick()
        idle(1)
        val toLogin: Intent = shadowOf(main.application).nextStartedActivity
        assertEquals("/login/grant/page", toLogin.getStringExtra("content_fragment"))
        val container = Robolectric.buildActivity(ContainerActivity::class.java, toLogin).setup().get()
        idle(1)
        val page = container.supportFragmentManager.fragments.filterIsInstance<LoginGrantFragment>().single()
        assertTrue(page.binding.llLogin.isShown && page.binding.llProtocol.isShown)
        page.binding.llLogin.performClick()
        assertEquals(main.getString(R.string.rg9), ShadowToast.getTextOfLatestToast())
        page.binding.llProtocol.performClick()
        idle(1)
        page.binding.llLogin.performClick()
        assertEquals(main.getString(R.string.ien), ShadowToast.getTextOfLatestToast())
    }

    // WeChat's sign-in answer comes to the sign-in entry: one that WeChat did not send is refused by the
    // SDK's check; WeChat's own (its token and its package's checksum) goes to the token exchange, which stops at its
    // hidden address, so the session fails
    @Test
    fun wechatSignInAnswerReachesTheTokenExchange() {
        val state = { runBlocking { ItemStore.sessionStates().first() } }
        val answer = Intent().putExtras(Bundle().also { SendAuth.Resp().apply { code = "c1" }.toBundle(it) })
        assertFalse(Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get().isFinishing)
        idle(1)
        assertEquals(SessionState.Idle, state())
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(null, 0, "com.tencent.mm"))
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get().isFinishing)
        val deadline = System.currentTimeMillis() + 20_000
        while (state() !is SessionState.Failure && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(state() is SessionState.Failure)
    }

    // the routed AuthManager is WechatService: without the app id (the server's page data, which no server
    // gives here) it answers -100 (wait_init); an init without the app id leaves it so
    @Test
    fun requestLoginWithoutWechatAnswersTheFailureCode() {
        val auth = DRouter.build(AuthManager::class.java).getService() as AuthManager
        assertTrue(auth is WechatService)
        val events = mutableListOf<TrackingEvent>()
        auth.requestLogin(true) { events += it }
        assertEquals(-100, events.last().value)

        (auth as WechatService).initSdk(main())
        auth.requestLogin(true) { events += it }
        idle(1)
        assertEquals(2, events.size)
        assertEquals(-100, events.last().value)
        assertFalse(auth.isLogin())
        assertFalse(SessionStore.isLoggedIn())
    }

    // the pay/login data-binding mapper: the VIP pay page's layout binds through the root mapper, with its
    // included head and both pay-method rows
    @Test
    fun payPageLayoutBindsThroughThePayMapper() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<PayFragmentBinding>(LayoutInflater.from(host), R.layout.bxq, null, false)
        assertTrue(binding is UserPayBinding)
        assertTrue(binding.clPayHead is PayHeadBindingImpl)
        assertTrue(binding.payWechat.parent === binding.root && binding.payAlipay.parent === binding.root)
    }

    private fun main() = org.robolectric.RuntimeEnvironment.getApplication()
}
