package app.pay.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ads.vip.SessionStore
import app.config4.AppConfig
import app.flow.session.ItemStore
import app.flow.session.RemoteRecord
import app.flow.session.SessionStateHolder.SessionState
import app.flow.session.saveUpdateInfo
import app.flow.session.updateInfoFlow
import app.login.wechat.LoginButtonAction
import app.login.wechat.LoginGrantFragment
import app.mine.ui.MineFragment
import app.order.create.payment.ForegroundState
import app.order.create.payment.OrderCreator
import app.pay.alipay.AlipayChannel
import app.pay.alipay.FieldReader
import app.pay.alipay.PermissionRequester
import app.pay.model.CommodityEntity
import app.pay.model.PayType
import app.ui.binding3.TabPagerBindingBase
import com.calrinex.ui.activity.ContainerActivity
import com.midavio.DeepLinkActivity
import com.nordavan.main.MainActivity
import com.sirenroomps.player.R
import java.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pay.sdk.vo.OpenSdk
import pay.sdk.vo.UnifiedOrderVo

// P4.8/P4.10/P4.11/P4.12/P4.14/P5.12/P2.18 the Mine tab, the VIP page and the purchase, against a local server. The
// membership client's first header has a hidden name, which OkHttp refuses, so no request reaches the server.
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class VipPageTest {
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @After
    fun stop() = server.shutdown()

    private val goods = CommodityEntity(7L, "", "", "", "", "", 1f, "", "", 1f, "", "", listOf(PayType.WechatPayType),
        "", "", PayType.WechatPayType)

    @Test
    fun signedOutMineOpensTheVipPageWhoseGoodsAndOrdersStopAtTheHiddenHeader() {
        AppConfig.getInstance().getDomainConfig(RuntimeEnvironment.getApplication()).host = "127.0.0.1:${server.port}"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2)
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        idle(1)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        assertEquals(main.getString(R.string.kc7), mine.binding.bottomBinding.textView.text.toString())
        assertEquals(View.VISIBLE, mine.binding.vUserHead.clNovip.visibility)

        mine.binding.vUserHead.tvClickActivate.performClick()
        val toPay: Intent = shadowOf(main.application).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, toPay.component!!.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, toPay).setup().get()
        idle(3)
        val page = container.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        assertEquals(3, page.binding.clPayHead.banner.realCount)
        assertEquals(emptyList<CommodityEntity>(), page.viewModel.commodities.value)

        // signed out: opening VIP goes to the login page first
        page.binding.tvOpenVip.performClick()
        assertEquals("/login/grant/page", shadowOf(main.application).nextStartedActivity.getStringExtra("content_fragment"))

        // an order can't be created, so nothing is paid and the VIP list (refreshed from the server) stays empty
        val paid = MainScope().async { OrderCreator.createOrder(goods, PayType.WechatPayType, container) }
        while (!paid.isCompleted) idle(1)
        assertFalse(paid.getCompleted())
        assertEquals(0, server.requestCount)
        assertFalse(SessionStore.isVip())
    }

    // P4.12 the order waits for the app's return to the foreground, which ActivityTracker follows
    @Test
    fun foregroundStateFollowsTheAppLeavingAndComingBack() {
        // the manifest's lifecycle-process provider, which a device starts with the app and Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(1)
        assertTrue(ForegroundState.instance.foreground.value!!)
        main.pause().stop()
        idle(2)
        assertFalse(ForegroundState.instance.foreground.value!!)
        main.start().resume()
        idle(1)
        assertTrue(ForegroundState.instance.foreground.value!!)
    }

    // P7.13 WeChat Pay through ChatRepository: without the WeChat app the request is refused, so nothing is paid
    @Test
    fun wechatPayWithoutWechatIsNotPaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sdk = OpenSdk("wx1", "n", "p", "m", "pre", "s", "t", 1L)
        val order = UnifiedOrderVo("o1", "", "1", "", sdk)
        assertFalse(runBlocking { PermissionRequester.pay(activity, order) }.isSuccess)
        assertFalse(runBlocking { PermissionRequester.pay(activity, order.copy(openSdk = null)) }.isSuccess)
    }

    // P6.11/P4.13 the Alipay return link: its code's parameter name is hidden, so the listeners get the no-code 20000
    @Test
    fun alipayReturnLinkTellsTheListeners() {
        val codes = mutableListOf<Int>()
        val listener = FieldReader { code, _ -> codes += code }
        AlipayChannel.addListener(listener)
        val intent = Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java).setData(Uri.parse("x://pay?c=6001"))
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        AlipayChannel.removeListener(listener)
        assertEquals(listOf(20000), codes)
        assertTrue(link.isFinishing)
    }

    // P4.1 an unchecked terms box refuses the login with its toast
    @Test
    fun uncheckedTermsRefuseTheLogin() {
        val page = LoginGrantFragment().apply { protocolAgreed.value = false }
        LoginButtonAction(page).invoke(View(RuntimeEnvironment.getApplication()))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rg9), ShadowToast.getTextOfLatestToast())
    }

    // P7.15 the sign-in record: its request stops at the hidden address; a saved record signs the session in
    @Test
    fun savedRecordConnectsTheSession() = runBlocking {
        assertTrue(runCatching { updateInfoFlow("code").first() }.exceptionOrNull() is IllegalArgumentException)
        val record = RemoteRecord("k", 1L, "t", "open1", "v", "u")
        saveUpdateInfo(record)
        assertTrue(ItemStore.instance.isLoggedIn())
        assertEquals(SessionState.Connected(record), ItemStore.sessionStates().first())
    }
}
