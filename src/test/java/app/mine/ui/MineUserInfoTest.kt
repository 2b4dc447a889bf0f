/*
 * Drives the app under Robolectric against two local servers: LocalServer serves the page data
 * carrying the WeChat app id, and SecureLocalServer, set as the API host, answers the user-info
 * and pay requests. Every test first calls mineAfterSignIn, which registers the replies before the
 * activities that request them start, then runs pre-main, saves a sign-in record, opens
 * MainActivity and selects the Mine tab. After that the tests poll with until. Replies arrive on
 * other threads, and the UI only changes when the main looper is idled.
 */
package app.mine.ui

import android.os.Looper
import app.ads.vip.SessionStore
import app.codec.decode.decodeString
import app.config4.AppConfig
import app.flow.session.ItemStore
import app.flow.session.RemoteRecord
import app.flow.session.saveUpdateInfo
import app.pay.model.PageSource
import app.pay.model.PayResult
import app.pay.ui.VipPayFragment
import app.ui.binding3.TabPagerBindingBase
import com.alipay.sdk.app.PayTask
import com.calrinex.ui.activity.ContainerActivity
import com.google.gson.JsonObject
import com.jra.crypto.NativeStringDecryptor
import com.nordavan.main.MainActivity
import com.player.launch.PreMainActivity
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import com.sirenroomps.player.SecureLocalServer
import java.time.Duration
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
import org.robolectric.annotation.Config

// the Mine tab after a sign-in: the WeChat app id comes with the server's page data, the
// sign-in service starts at pre-main, and the Mine tab asks the API host for the user's info with the account token
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class MineUserInfoTest {
    /**
     * The path comes from a decoded text with "/" in front. The same value registers the reply and
     * later finds the matching recorded request, so the two always agree.
     */
    private val userInfoPath = "/" + decodeString(byteArrayOf(), 146)

    /**
     * Each round idles the main looper and then sleeps 20 ms so background threads can deliver
     * replies. The final assertTrue checks done once more and fails the test if the 20 s deadline
     * passed first.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Signs in (the sign-in's record is saved) and opens the Mine tab, whose user info the server answers with [code]. */
    private fun mineAfterSignIn(code: Int): MineFragment {
        // Calls made after this go to the secure local server, so it must be set before any
        // activity starts requesting.
        AppConfig.getInstance().getDomainConfig(RuntimeEnvironment.getApplication()).host = SecureLocalServer.host
        // The wx1 app id given here is what the nickname test later expects in a request header.
        LocalServer.answer(LocalServer.PAGE_DATA, """{"code":0,"data":{"wx_appid":"wx1"}}""")
        LocalServer.awaitPageData()
        // The reply puts [code] under a decrypted property name and nests an object with nickname
        // "Nick" under a decoded name. Code 200 shows the nickname and 401 signs the user out.
        SecureLocalServer.answer(userInfoPath, JsonObject().apply {
            addProperty(NativeStringDecryptor.decryptToString(byteArrayOf(), 102), code)
            add(decodeString(byteArrayOf(), 162), JsonObject().apply { addProperty("nickname", "Nick") })
        }.toString())
        Robolectric.buildActivity(PreMainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the intents started by pre-main means a later nextStartedActivity returns the
        // VIP page intent, not one left over from here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // saveUpdateInfo suspends, so runBlocking waits until the record is stored before the
        // session check.
        runBlocking { saveUpdateInfo(RemoteRecord("k", 1L, "t", "open1", "v", "u")) }
        assertTrue(SessionStore.isLoggedIn())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    @Test
    fun mineShowsTheNicknameFromTheServer() {
        val mine = mineAfterSignIn(200)
        until { mine.binding.bottomBinding.textView.text.toString() == "Nick" }
        // Requests are drained from the queue until the user-info one. poll returns null on an
        // empty queue, which ends the sequence, so first throws if that request was never made.
        val request = generateSequence { SecureLocalServer.requests.poll() }.first { it.path == userInfoPath }
        assertEquals("GET", request.method)
        // This header must carry the app id from the page data.
        assertEquals("wx1", request.getHeader(decodeString(byteArrayOf(), 9)))
        // Only the presence of this header is checked, not its value.
        assertTrue(request.headers.names().contains(decodeString(byteArrayOf(), 18)))
    }

    @Test
    fun anUnauthorizedAnswerSignsTheUserOut() {
        mineAfterSignIn(401)
        until { !ItemStore.instance.isLoggedIn() }
        assertFalse(SessionStore.isLoggedIn())
    }

    // signed in, the VIP page's open button buys the selected goods: paid, the page closes with the result
    @Test
    fun signedInOpenVipBuysTheSelectedGoods() {
        val mine = mineAfterSignIn(200)
        SecureLocalServer.answer("/aigc-api/member/group/pay_page", """{"code":1,"msg":"","data":{"pay_goods_configs":[
            {"pay_goods_id":8,"title":"Month","sale_price":3.0,"first_price":3.0,"debit_method":"disposable","pay_types":["Alipay"],
            "origin_price":"","tips":"","button":"","selling_point":"","expiration_type":"","feature":""}]}}""")
        SecureLocalServer.answer("/camera-api/pay/createOrder", """{"code":1,"msg":"","data":{"outTradeNo":"o8","orderStr":"s"}}""")
        SecureLocalServer.answer("/camera-api/pay/queryOrder", """{"code":1,"msg":"","data":{"tradeStatus":2}}""")
        mine.binding.vUserHead.tvClickActivate.performClick()
        // Because the earlier intents were cleared, this is the intent that opens the pay
        // container.
        val toPay = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val container = Robolectric.buildActivity(ContainerActivity::class.java, toPay).setup().get()
        val page = container.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        // The open button acts only after the server's goods list has produced a selected item.
        until { page.adapter.selectedItem != null }

        // The Alipay stub's next answer is a map, which is the outcome the purchase treats as
        // paid.
        PayTask.answerNext(mapOf(decodeString(byteArrayOf(), 178) to NativeStringDecryptor.decrypt(byteArrayOf(), 160)))
        page.binding.tvOpenVip.performClick()
        until { container.isFinishing }
        // A paid purchase posts a PayResult from the Mine page source with a success flag of true.
        assertEquals(PayResult(PageSource.MyPageSource, true), SessionStore.vipLive.value)
    }
}
