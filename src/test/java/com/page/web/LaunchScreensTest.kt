package com.page.web

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.Fragment
import app.ads.util.TimedCache
import app.launch.agreement.AgreementDialog
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.calrinex.ui.activity.ContainerTitleActivity
import com.tw.zenmeno.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The web page (reached from the first-run agreement's links, which open it through ShareUtils: P7.9) and the
// fragment containers (P6.13).
@RunWith(RobolectricTestRunner::class)
class LaunchScreensTest {
    class PageFragment : Fragment()

    @Test
    fun agreementPrivacyLinkOpensTheWebPageWhichLoadsTheCachedUrl() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
        val links = dialog.mBinding.cancelText.text as Spanned
        links.getSpans(0, links.length, ClickableSpan::class.java).minBy { links.getSpanStart(it) }
            .onClick(dialog.mBinding.cancelText)
        val toWeb = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, toWeb.component!!.className)
        // the build's privacy address is empty (BuildInfo): the link cached "" and the page closes
        assertTrue(Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get().isFinishing)
        // an address cached the way the link caches it is loaded
        TimedCache.instance!!.put("url", "http://127.0.0.1/privacy")
        val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
        assertEquals("http://127.0.0.1/privacy", shadowOf(web.mBinding.webView).lastLoadedUrl)
    }

    @Test
    fun titledContainerShowsTheFragmentItsExtrasRoute() {
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/cont/page"] = RouteMeta.build(
                RouteType.FRAGMENT, PageFragment::class.java, "/cont/page", "cont", -1, Int.MIN_VALUE
            )
        }
        // the extra that openFragment writes and the container reads
        val intent = Intent(RuntimeEnvironment.getApplication(), ContainerTitleActivity::class.java)
            .putExtra("content_fragment", "/cont/page")
        val container = Robolectric.buildActivity(ContainerTitleActivity::class.java, intent).setup().get()
        val shown = container.supportFragmentManager.findFragmentById(container.binding.container.id)
        assertTrue(shown is PageFragment)
    }
}
