/*
 * Serves page data through LocalServer and waits until the app has taken it, then places the host
 * fragment returned by FontScaleController into a Robolectric HostActivity. It then counts the
 * BookInfo rows in the child list's adapter: ten after the first load, and twenty once the footer
 * asks for the next page. The steps must run in this order: the page data first, then the
 * fragment, then the main looper idled so the child list exists before it is looked up.
 */
package app.feed

import android.os.Looper
import ads.core.fragment.FontScaleController
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import app.keyboard.FragmentUtils
import app.list.ui.ListFragment
import app.login.model.BookInfo
import app.ui.databinding.ListBinding
import app.ui.host.HostFragment
import com.cynovia.host.HostActivity
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import com.sirenroomps.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// the content feed takes Baidu's app id from the server's page data: its `baidu` entry, a JSON text
// among the string parameters, reaches the content session (analytics.reporting.SessionManager at start).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class PageDataFeedTest {

    /**
     * Checks the condition, then idles the main looper so that posted callbacks and finished loads
     * reach the UI, for at most 20 s of wall time. On timeout it returns without failing, so the
     * assertEquals that follows reports the wrong count.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theHostsChannelListListsTheFeedFromThePageDataAndLoadsTheNextPage() {
        // The baidu value is JSON text held inside a JSON string, so its quotes are escaped. The
        // answer has to be registered before awaitPageData, which waits for the app to read it.
        LocalServer.answer(LocalServer.PAGE_DATA, """{"code":0,"data":{"sdkType":"list","baidu":"{\"appid\":\"app\"}"}}""")
        LocalServer.awaitPageData()
        val hostFragment = FontScaleController.getInstance().getFragmentById(1, "news") as HostFragment
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        FragmentUtils.replaceFragment(host.supportFragmentManager, hostFragment, android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        // This lookup succeeds only after the idle above has run the replace transaction and the
        // host's own child transaction.
        val list = hostFragment.childFragmentManager.findFragmentById(R.id.bhk) as ListFragment
        val binding = list.binding as ListBinding
        // Returns 0 while the adapter is still null, and counts only BookInfo rows, so other row
        // types in the list never change these numbers.
        fun count() = (binding.recyclerView.adapter as XMultiTypeAdapter?)?.getRealList()?.count { it is BookInfo } ?: 0
        waitUntil { count() > 0 }
        assertEquals(10, count())
        // Reaching the footer starts the next page load. Waiting for more than 10 and then
        // expecting exactly 20 shows that the second page of ten is appended rather than replacing
        // the first.
        binding.refreshLayout.reachFooter()
        waitUntil { count() > 10 }
        assertEquals(20, count())
    }
}
