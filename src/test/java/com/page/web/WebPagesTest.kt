/*
 * Exercises the web pages reached through NavigationHelper, the browser model's WebView settings,
 * and the toast helper, each on a bare host under Robolectric. The page tests first put a value
 * into ObjectCache under a key built by the same call the page code uses. They then attach a
 * fragment with commitNow and inspect what it read. The two toast and zoom tests need no cache and
 * work on a plain WebView and a worker thread.
 */
package com.page.web

import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.binding.webview.NavigationHelper
import app.binding.webview.WebFragment
import app.binding.webview.WebPageFragment
import app.binding.webview.WebPageHost
import com.alibaba.android.arouter.exception.HandlerException
import app.cache.ObjectCache
import app.ui.util.showToast
import app.web.browser.BrowserViewModel
import com.jra.crypto.BbPzER
import com.jra.crypto.NativeStringDecryptor
import com.midavio.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The web pages reached through NavigationHelper and the toast helpers.
// Cache keys are hidden texts: the tests name them with the calls the code reads them with.
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun webPageAttachesToItsHostThenStopsAtItsHiddenRoute() {
        // Set by the cached listener, so the test can tell whether the page reported itself while
        // attaching.
        var attached: WebPageFragment? = null
        ObjectCache.getInstance().put(BbPzER.Ooooo00(byteArrayOf(), 13), WebPageHost.Listener { attached = it })
        val page = WebPageFragment()
        // The URL goes into the page's request before it is attached, which is where the page
        // reads it from.
        NavigationHelper.RouteParams("http://127.0.0.1/page").applyToRequest(page)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the web-view provider's route path is hidden: ARouter rejects a path that does not start with '/'
        assertThrows(HandlerException::class.java) {
            // commitNow runs the attach synchronously, so the listener has already fired and the
            // URL has been read when the exception reaches assertThrows.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        assertSame(page, attached)
        assertEquals("http://127.0.0.1/page", page.url)
    }

    @Test
    fun webTitleShowsTheCachedTitle() {
        // The cached params carry an empty URL and the title "Title"; only the title is checked.
        ObjectCache.getInstance().put(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 80), NavigationHelper.RouteParams("", "Title")
        )
        val title = WebFragment()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow makes the binding exist as soon as the call returns, so the toolbar can be
        // read without idling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, title).commitNow()
        assertEquals("Title", title.binding.toolbar.title)
    }

    @Test
    fun twoPaneHostClosesWithoutCachedParams() {
        // With nothing in the cache, the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(HomeActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun browserModelSetsZoomAndLoadsTheUrl() {
        val web = WebView(RuntimeEnvironment.getApplication())
        BrowserViewModel().apply {
            configureSettings(web)
            // Level 2 comes out as a text zoom of 140, as asserted below.
            setTextZoom(web, 2)
            loadUrl(web, "http://127.0.0.1/news")
        }
        assertEquals(140, web.settings.textZoom)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        assertEquals("http://127.0.0.1/news", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun toastFromAWorkerThreadIsShownOnTheMainThread() {
        // showToast is called off the main thread; join only waits for the call to return, so the
        // toast appears once the main looper is idled.
        val worker = Thread { RuntimeEnvironment.getApplication().showToast("saved", Toast.LENGTH_SHORT) }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }
}
