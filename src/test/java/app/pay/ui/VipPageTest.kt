package app.pay.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ads.vip.SessionStore
import app.codec.decode.decodeString
import app.config4.AppConfig
import app.flow.session.ItemStore
import app.flow.session.RemoteRecord
import app.flow.session.SessionStateHolder.SessionState
import app.flow.session.saveUpdateInfo
import app.flow.session.updateInfoFlow
import app.mine.ui.MineFragment
import app.order.create.payment.ForegroundState
import app.order.create.payment.OrderCreator
import app.order.create.payment.OrderQueryCoroutine
import app.pay.alipay.AlipayChannel
import app.pay.alipay.FieldReader
import app.pay.alipay.PermissionRequester
import app.pay.model.CommodityEntity
import app.pay.model.PayType
import app.pay.vip.ui.VipPayFragment as ToolsTab
import app.ui.binding3.TabPagerBindingBase
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.calrinex.ui.activity.ContainerActivity
import com.jra.crypto.NativeStringDecryptor
import com.midavio.DeepLinkActivity
import com.nordavan.main.MainActivity
import com.sirenroomps.player.R
import com.sirenroomps.player.SecureLocalServer
import com.sirenroomps.player.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.sdk.vo.OpenSdk
import pay.sdk.vo.UnifiedOrderVo

// the Mine tab, the VIP page and the purchase, against the app's API
// host on a local server
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class VipPageTest {
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun pay(goods: CommodityEntity, activity: FragmentActivity): Boolean {
        val paid = MainScope().async { OrderCreator.createOrder(goods, goods.payTypeSel, activity) }
        until { paid.isCompleted }
        return paid.getCompleted()
    }

    private fun paths() = generateSequence { SecureLocalServer.requests.poll() }.map { it.path!! }.toList()

    @Test
    fun vipPageListsTheServersGoodsAndOnlyAPaidOrderMakesTheUserVip() {
        AppConfig.getInstance().getDomainConfig(RuntimeEnvironment.getApplication()).host = SecureLocalServer.host
        SecureLocalServer.answer(GOODS, """{"code":1,"msg":"","data":{"id":1,"title":"vip","pay_goods_configs":[{"pay_goods_id":7,
            "title":"Year","sale_price":9.9,"first_price":9.9,"debit_method":"","pay_types":["Alipay"],"origin_price":"19.9",
            "tips":"","button":"","selling_point":"","expiration_type":"","feature":""}]}}""")
        SecureLocalServer.answer(VIP_LIST, """{"code":1,"msg":"","data":[]}""")
        SecureLocalServer.answer(CREATE, """{"code":1,"msg":"","data":{"outTradeNo":"o1","amount":"9.9","orderStr":"s"}}""")
        SecureLocalServer.answer(QUERY, """{"code":1,"msg":"","data":{"innerOrder":"o1","tradeStatus":2}}""")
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
        until { page.viewModel.commodities.value != null }
        val goods = page.viewModel.commodities.value!!.single()
        assertEquals(7L to "Year", goods.payGoodId to goods.name)
        assertEquals(PayType.AliPayType, goods.payTypeSel)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(page.binding.payWechat.visibility, page.binding.payAlipay.visibility))

        // signed out: opening VIP goes to the login page first
        page.binding.tvOpenVip.performClick()
        assertEquals("/login/grant/page", shadowOf(main.application).nextStartedActivity.getStringExtra("content_fragment"))

        // the order is created; nobody pays it, so no order query follows and the user stays non-VIP
        paths()
        assertFalse(pay(goods, container))
        val order = SecureLocalServer.requests.poll()!!
        assertEquals(CREATE, order.path)
        assertTrue(order.body.readUtf8().contains("\"payGoodId\":7,\"payMethod\":\"ALI\""))
        // a cancelled payment (any status but the paid one) is refused the same way
        PayTask.answerNext(mapOf(decodeString(byteArrayOf(), 178) to "6001"))
        assertFalse(pay(goods, container))
        assertEquals(listOf(CREATE), paths())
        assertFalse(SessionStore.isVip())

        // paid: the order query confirms it and the VIP list from the server makes the user VIP
        SecureLocalServer.answer(VIP_LIST, """{"code":1,"msg":"","data":[{"cycle":1,"endTime":4102444800000}]}""")
        PayTask.answerNext(mapOf(decodeString(byteArrayOf(), 178) to NativeStringDecryptor.decrypt(byteArrayOf(), 160)))
        assertTrue(pay(goods, container))
        until { SessionStore.isVip() }
        assertEquals(listOf(CREATE, QUERY, VIP_LIST), paths())
        assertEquals(View.VISIBLE, mine.binding.vUserHead.clVip.visibility)

        // the tools tab now opens the password page
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(0)!!.select()
        idle(1)
        main.supportFragmentManager.fragments.filterIsInstance<ToolsTab>().single().mBinding.ivPlayer.performClick()
        idle(1)
        assertEquals("/pwd/desc/path", shadowOf(main.application).nextStartedActivity.getStringExtra("content_fragment"))
    }

    // the payment's wait holds two order queries: an order that the second one finds paid is paid
    @Test
    fun orderPaidByTheSecondQueryIsPaid() = runBlocking {
        AppConfig.getInstance().getDomainConfig(RuntimeEnvironment.getApplication()).host = SecureLocalServer.host
        SecureLocalServer.answer(QUERY, """{"code":1,"msg":"","data":{"innerOrder":"o2","tradeStatus":0}}""")
        val paid = async(Dispatchers.IO) { OrderQueryCoroutine.awaitTrade("o2") }
        while (SecureLocalServer.requests.poll(4, TimeUnit.SECONDS)!!.path != QUERY) Unit
        SecureLocalServer.answer(QUERY, """{"code":1,"msg":"","data":{"innerOrder":"o2","tradeStatus":2}}""")
        assertTrue(paid.await())
    }

    // the order waits for the app's return to the foreground, which ActivityTracker follows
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

    // WeChat Pay through ChatRepository: without the WeChat app the request is refused, so nothing is paid;
    // WeChat's answer comes to the pay entry Activity (RouterActivity)
    @Test
    fun wechatPayWithoutWechatIsNotPaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sdk = OpenSdk("wx1", "n", "p", "m", "pre", "s", "t", 1L)
        val order = UnifiedOrderVo("o1", "", "1", "", sdk)
        assertFalse(runBlocking { PermissionRequester.pay(activity, order) }.isSuccess)
        assertFalse(runBlocking { PermissionRequester.pay(activity, order.copy(openSdk = null)) }.isSuccess)
        // a "paid" answer that WeChat did not send is refused by the SDK's check: the pay entry doesn't take it
        val forged = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent().putExtras(forged)).setup().get()
        assertFalse(entry.isFinishing)
    }

    // the Alipay return link: its code's parameter name is hidden, so the listeners get the no-code 20000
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

    // the sign-in record: its request stops at the hidden address; a saved record signs the session in
    @Test
    fun savedRecordConnectsTheSession() = runBlocking {
        assertTrue(runCatching { updateInfoFlow("code").first() }.exceptionOrNull() is IllegalArgumentException)
        val record = RemoteRecord("k", 1L, "t", "open1", "v", "u")
        saveUpdateInfo(record)
        assertTrue(ItemStore.instance.isLoggedIn())
        assertEquals(SessionState.Connected(record), ItemStore.sessionStates().first())
    }

    private companion object {
        const val GOODS = "/aigc-api/member/group/pay_page"
        const val VIP_LIST = "/camera-api/pay/queryVipList"
        const val CREATE = "/camera-api/pay/createOrder"
        const val QUERY = "/camera-api/pay/queryOrder"
    }
}
