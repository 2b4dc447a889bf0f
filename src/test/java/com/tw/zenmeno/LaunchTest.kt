package com.tw.zenmeno

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.vip.SessionStore
import app.prefs.SettingsStore
import app.launch.agreement.AgreementDialog
import app.mine.ui.MineFragment
import app.pay.vip.ui.VipPayFragment
import app.pwd.desc.PwdDescFragment
import app.pay.ui.VipPayFragment as PayPage
import com.calrinex.ui.activity.ContainerActivity
import com.nordavan.main.MainActivity
import com.player.launch.PreMainActivity
import java.io.File
import pay.sdk.vo.QueryVipVo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// the launch chain from the launcher: first-run agreement, launch gate, splash (no ad: it
// times out), pre-main, main tabs.
// Each screen it passes is drawn to target/screens/<name>.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun screenshot(activity: Activity, name: String) = screenshot(activity.window.decorView, name)

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun agreement(splash: SplashActivity): AgreementDialog? =
        splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().singleOrNull()

    // the tests share the app's singletons: each leaves no VIP user and no stored consent behind
    @After
    fun reset() {
        SessionStore.userLive.value = null
        SettingsStore.getInstance().setLongSettingE(0L)
    }

    @Test
    fun firstRunAgreesThenPassesSplashAndPreMainToTheMainTabs() {
        val splash = open(SplashActivity::class.java)
        idle(1)
        val dialog = agreement(splash)!!
        screenshot(dialog.requireDialog().window!!.decorView, "1-agreement")
        dialog.mBinding.gradientTitle.performClick()
        idle(1)
        assertNull(agreement(splash))
        screenshot(splash, "2-splash")
        // no ad comes (the ad networks are stand-ins): the gate and the splash time out
        idle(15)
        val toPreMain = shadowOf(splash).nextStartedActivity
        assertEquals(PreMainActivity::class.java.name, toPreMain.component!!.className)
        assertTrue(splash.isFinishing)

        val preMain = open(PreMainActivity::class.java, toPreMain)
        screenshot(preMain, "3-premain")
        val toMain = shadowOf(preMain).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(preMain.isFinishing)

        val main = open(MainActivity::class.java, toMain)
        idle(2)
        screenshot(main, "4-main")
        val tabs = main.supportFragmentManager.fragments
        assertTrue(tabs.any { it is VipPayFragment } && tabs.any { it is MineFragment })

        // a second start: the agreement's time is read where it was stored, so no agreement shows
        val again = open(SplashActivity::class.java)
        idle(1)
        assertNull(agreement(again))
    }

    // a page opened by path: the container shows the page's fragment
    private fun <T : Fragment> shown(toContainer: Intent, page: Class<T>): T {
        assertEquals(ContainerActivity::class.java.name, toContainer.component!!.className)
        val container = open(ContainerActivity::class.java, toContainer)
        idle(1)
        return container.supportFragmentManager.fragments.filterIsInstance(page).single()
    }

    @Test
    fun closingTheAgreementLeaves() {
        val splash = open(SplashActivity::class.java)
        idle(1)
        agreement(splash)!!.mBinding.confirmText.performClick()
        idle(15)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    // the tools tab's VIP gate: a user who is not VIP is sent to the pay page, a VIP user with no vault
    // password to the password page
    @Test
    fun toolsTabSendsNonVipToPayAndVipToThePasswordPage() {
        val main = open(MainActivity::class.java)
        idle(2)
        val tools = main.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        tools.mBinding.ivPlayer.performClick()
        idle(1)
        shown(shadowOf(main.application).nextStartedActivity, PayPage::class.java)

        SessionStore.userLive.value = QueryVipVo(1, 1L, 0L, 0L, 1L, "", 0, 1, 1L)
        tools.mBinding.ivVideo.performClick()
        idle(1)
        shown(shadowOf(main.application).nextStartedActivity, PwdDescFragment::class.java)
    }
}
