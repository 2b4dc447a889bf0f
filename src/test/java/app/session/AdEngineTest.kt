package app.session

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ads.vip.SessionStore
import app.mine.ui.MineFragment
import app.pay.ui.VipPayFragment
import app.ui.binding3.TabPagerBindingBase
import com.calrinex.ui.activity.ContainerActivity
import com.nordavan.main.MainActivity
import com.obvara.WebViewActivity
import com.zalnobex.PageLoaderActivity
import org.robolectric.RuntimeEnvironment
import pay.sdk.vo.QueryVipVo
import android.view.ViewGroup
import app.launch.agreement.AgreementDialog
import app.prefs.SettingsStore
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.splash.ui.SplashFragment
import com.player.launch.PreMainActivity
import com.tw.zenmeno.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AdRun
import standin.AdStandIn
import standin.SlotApp

// The ads a user sees, from the app's start with the host's slot config (SlotApp).
@RunWith(RobolectricTestRunner::class)
@Config(application = SlotApp::class)
class AdEngineTest {
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun settle(seconds: Int) = repeat(seconds * 10) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    // the start gives the engine the slot config, and the engine starts each network it names
    @Before
    fun engineStartsTheConfiguredNetworks() {
        SlotApp.awaitNetworks()
        assertEquals(1, AdStandIn.GDT.starts)
    }

    // the launcher opened, with the splash pages it adds from its start on
    private fun launch(): Pair<SplashActivity, List<SplashFragment>> {
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        val pages = mutableListOf<SplashFragment>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is SplashFragment) pages += f
            }
        }, false)
        return controller.setup().get() to pages
    }

    // a first run: no splash ad while the agreement is up; after Agree one splash page shows the splash
    // slot's ad (the engine, the GDT stand-in) and pre-main follows once it closes; a later start asks for it once
    @Test
    fun splashShowsTheSlotAdAfterTheAgreementThenPreMainFollowsWhenItCloses() {
        AdStandIn.GDT.last = null
        val (splash, pages) = launch()
        idle(5)
        settle(1)
        assertEquals(0, pages.size)
        assertNull(AdStandIn.GDT.last)
        splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single().mBinding.gradientTitle.performClick()
        // the launch gate waits for the session settings, then the splash
        idle(8)
        settle(2)
        val fragment = pages.single()
        AdRun.adView(fragment.requireView() as ViewGroup)
        assertNull(shadowOf(splash).nextStartedActivity)
        AdRun.last(AdStandIn.GDT).close()
        settle(1)
        assertEquals(PreMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val (_, again) = launch()
        idle(8)
        settle(2)
        assertEquals(1, again.size)
        SettingsStore.getInstance().setLongSettingE(0L)
    }

    // the splash slot's network answers no ad: the splash gives up on it and pre-main follows without an ad
    @Test
    fun splashWithNoAdGoesOnToPreMain() {
        AdStandIn.GDT.fail(5004, "no ad")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)
        splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single().mBinding.gradientTitle.performClick()
        idle(8)
        settle(2)
        AdStandIn.GDT.fill()
        assertEquals(PreMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        SettingsStore.getInstance().setLongSettingE(0L)
    }

    private fun pageLoaders(app: Application) = generateSequence { shadowOf(app).nextStartedActivity }
.count { it.component?.className == PageLoaderActivity::class.java.name }

    // the page loader started last, open, showing its ad
    private fun openPage(app: Application) =
        Robolectric.buildActivity(PageLoaderActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .last { it.component?.className == PageLoaderActivity::class.java.name }).setup().also { settle(2) }

    // the main tabs: opening them shows the ad module's page, and so does every third tab switch
    @Test
    fun everyThirdTabSwitchLoadsAnAd() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1)
        openPage(app)
        AdRun.last(AdStandIn.GDT).close()
        settle(1)
        val tabs = (main.mBinding as TabPagerBindingBase).tabLayout
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        assertEquals(0, pageLoaders(app))
        tabs.getTabAt(1)!!.select()
        settle(1)
        assertEquals(1, pageLoaders(app))
    }

    // leaving the VIP page shows its interstitial; a VIP user is shown none and the page just closes
    @Test
    fun leavingTheVipPageShowsAnAdButNotToAVipUser() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(1)
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        settle(1)
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.vUserHead.tvClickActivate.performClick()
        val toPay = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ContainerActivity::class.java.name }
        val pay = Robolectric.buildActivity(ContainerActivity::class.java, toPay).setup().get()
        settle(1)
        val page = pay.supportFragmentManager.fragments.filterIsInstance<VipPayFragment>().single()
        page.binding.clPayHead.ivBack.performClick()
        settle(1)
        assertEquals(1, pageLoaders(app))

        SessionStore.userLive.value = QueryVipVo(1, 1L, 0L, 0L, 1L, "", 0, 1, 1L)
        page.binding.clPayHead.ivBack.performClick()
        settle(1)
        assertEquals(0, pageLoaders(app))
        assertTrue(pay.isFinishing)
        SessionStore.userLive.value = null
    }
}
