package app.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import ads.core.fragment.FontScaleController
import app.feed.search.SearchResultFragment
import app.keyboard.FragmentUtils
import app.ui.databinding.AppContext
import app.ui.databinding.SearchResultBinding
import app.ui.tabs.TabsFragment
import com.cynovia.host.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The feed screens the content source (FontScaleHook, attached at start) gives: the tabs screen and the search
// results, each in HostActivity, the app's Activity for a component's fragment. No session and no SDK feed here:
// the channel list and the search page both answer a failure, and each screen shows its error state.
@RunWith(RobolectricTestRunner::class)
class FeedScreensTest {

    // Lets the main looper run until the condition holds (the feed answers on a background thread).
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openHost(): HostActivity =
        Robolectric.buildActivity(HostActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java))
            .setup().get()

    @Test
    fun theHookGivesTheTabsScreenWhichShowsItsErrorStateWhenNoChannelsCome() {
        val fragment = FontScaleController.getInstance().getFragmentById(0, "") as TabsFragment
        val host = openHost()
        FragmentUtils.replaceFragment(host.supportFragmentManager, fragment, android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = fragment.binding as AppContext
        waitUntil { binding.errorState.errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.errorState.errorView.visibility)
        assertEquals(View.GONE, binding.loadingView.visibility)
        assertEquals(0, binding.viewPager.adapter?.count ?: 0)
    }

    @Test
    fun hostActivityShowsTheSearchResultsWithTheRetryStateWhenThePageFails() {
        assertTrue(FontScaleController.getInstance().getFragmentByTag("", "") is SearchResultFragment)
        val host = openHost()
        val fragment = host.supportFragmentManager.findFragmentById(android.R.id.content) as SearchResultFragment
        val binding = fragment.binding as SearchResultBinding
        waitUntil { binding.errorState.retryButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.errorState.retryButton.visibility)
        assertFalse(binding.swipeRefresh.isRefreshing)
        assertEquals(0, binding.recyclerView.adapter?.itemCount ?: 0)
    }
}
