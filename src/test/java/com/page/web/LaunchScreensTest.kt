/*
 * Checks three ways into the app's screens under Robolectric: the agreement dialog's first link on
 * the splash, the Mine tab's first two rows, and a routed fragment inside the titled container.
 * For the first two, a click records an Intent on the shadow application rather than opening a
 * screen. The test pops that Intent, builds WebActivity from it and reads the shadow WebView's
 * last loaded URL. The container test instead registers its own ARouter route and checks which
 * fragment lands in the container view.
 */
package com.page.web

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import app.launch.agreement.AgreementDialog
import app.mine.ui.MineFragment
import app.ui.binding3.TabPagerBindingBase
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.calrinex.ui.activity.ContainerTitleActivity
import com.nordavan.main.MainActivity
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

// The web page (reached from the first-run agreement's links, which open it through ShareUtils, and from the
// Mine page's rows) and the fragment containers.
@RunWith(RobolectricTestRunner::class)
class LaunchScreensTest {
    /**
     * An empty fragment registered under a route by the container test, so the shown fragment can
     * be recognised by its type alone.
     */
    class PageFragment : Fragment()

    @Test
    fun agreementPrivacyLinkOpensTheWebPageWhichLoadsTheCachedUrl() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        /**
         * The splash posts the dialog's display, so the looper is advanced first; single() then
         * fails if zero or several AgreementDialogs are attached.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()
        val links = dialog.mBinding.cancelText.text as Spanned
        /**
         * The text holds several ClickableSpans; the one starting earliest in the text is clicked,
         * with the text view as the widget. minBy throws if the text has no spans.
         */
        links.getSpans(0, links.length, ClickableSpan::class.java).minBy { links.getSpanStart(it) }
            .onClick(dialog.mBinding.cancelText)
        /**
         * nextStartedActivity removes and returns the oldest recorded Intent; it is null if the
         * click started nothing, and then the !! below fails.
         */
        val toWeb = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, toWeb.component!!.className)
        /**
         * Building WebActivity from the recorded Intent proves its extras alone carry the URL that
         * gets loaded.
         */
        val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
        assertEquals(PRIVACY, shadowOf(web.mBinding.webView).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.mBinding.webView.settings.mixedContentMode)
    }

    // the Mine page's User Agreement and Privacy Policy rows open the web page on their addresses
    @Test
    fun minePolicyRowsOpenTheirPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (main.mBinding as TabPagerBindingBase).tabLayout.getTabAt(1)!!.select()
        // Selecting tab 1 only queues the switch; idling lets MineFragment attach and lay out its
        // list, since findViewHolderForAdapterPosition returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val rows = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.recyclerView
        // Row 0 is expected to load the terms page and row 1 the PRIVACY page.
        for ((row, url) in listOf(0 to "https://h.vendor.example/terms.html", 1 to PRIVACY)) {
            rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            // Each pass pops the Intent of its own click, so the second pass never sees the first
            // row's Intent.
            val toWeb = shadowOf(main.application).nextStartedActivity
            val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
            assertEquals(url, shadowOf(web.mBinding.webView).lastLoadedUrl)
        }
    }

    @Test
    fun titledContainerShowsTheFragmentItsExtrasRoute() {
        // The route is registered by the test itself, under group "cont", the first segment of its
        // path, so the container can resolve the extra below.
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/cont/page"] = RouteMeta.build(
                RouteType.FRAGMENT, PageFragment::class.java, "/cont/page", "cont", -1, Int.MIN_VALUE
            )
        }
        // the extra that openFragment writes and the container reads
        val intent = Intent(RuntimeEnvironment.getApplication(), ContainerTitleActivity::class.java)
            .putExtra("content_fragment", "/cont/page")
        val container = Robolectric.buildActivity(ContainerTitleActivity::class.java, intent).setup().get()
        // The fragment is looked up by the container view's id, so a fragment added elsewhere
        // would not pass.
        val shown = container.supportFragmentManager.findFragmentById(container.binding.container.id)
        assertTrue(shown is PageFragment)
    }

    private companion object {
        /**
         * Shared by both web tests, since the agreement link and the Mine privacy row must reach
         * the same address.
         */
        const val PRIVACY = "https://h.vendor.example/privacy.html"
    }
}
