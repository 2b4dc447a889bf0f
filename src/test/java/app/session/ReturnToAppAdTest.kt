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

// the browser and the return to the app, in a process of their own (the foreground tracker
// registers once per start).
@RunWith(RobolectricTestRunner::class)
@Config(application = SlotApp::class)
class ReturnToAppAdTest {
    private fun settle(seconds: Int) = repeat(seconds * 10) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun openPage(app: Application) =
        Robolectric.buildActivity(PageLoaderActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .last { it.component?.className == PageLoaderActivity::class.java.name }).setup().also { settle(2) }

    // leaving the app and coming back shows the return placement's interstitial in the page loader
    // (ForegroundTracker, DialogLauncher, PageLoaderActivity); the browser shows its banner
    @Test
    fun browserShowsItsBannerAndComingBackToTheAppShowsAnInterstitial() {
        val app = RuntimeEnvironment.getApplication()
        // the process lifecycle's provider, which the merged manifest of a device build declares
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        SlotApp.awaitNetworks()
        WebViewActivity.start(app, "t", "http://127.0.0.1/", WebViewActivity.MODE_NONE)
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle(2)
        AdRun.adView(browser.get().binding.adContainer)

        browser.pause().stop()
        settle(2)
        browser.restart().start().resume()
        settle(1)
        val page = openPage(app)
        assertTrue(page.get().binding.progress.visibility == View.GONE)
        AdRun.last(AdStandIn.GDT).close()
        settle(1)
        assertTrue(page.get().isFinishing)
    }
}
