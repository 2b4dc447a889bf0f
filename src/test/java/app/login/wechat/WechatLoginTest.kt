package app.login.wechat

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ads.vip.SessionStore
import app.event.tracking.AuthManager
import app.event.tracking.TrackingEvent
import app.mine.ui.MineFragment
import app.pay.binding.PayFragmentBinding
import app.pay.module.binding.layouts.UserPayBinding
import app.shared.binding.PayHeadBindingImpl
import app.ui.binding3.TabPagerBindingBase
import com.didi.drouter.api.DRouter
import com.nordavan.main.MainActivity
import com.sirenroomps.player.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// P4.1/P4.2 the WeChat login page and the WeChat auth service. No WeChat app is installed on the test host, so
// every login ends in the failure code; the account SDK is a stand-in that issues no sign-in.
@RunWith(RobolectricTestRunner::class)
class WechatLoginTest {
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    // P4.8 the Mine page's login header opens the login page (the page itself can't show: its back button's
    // layout binds through app.binding2.BindingMapper, which checks the tag against a hidden text)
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
    }

    // P4.2 the routed AuthManager is WechatService: without the app id (the server's page data, which no server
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

    // P4.25 the pay/login data-binding mapper: the VIP pay page's layout binds through the root mapper, with its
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
