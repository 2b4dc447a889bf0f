package app.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.module.lifecycle.PopupMenuHelper
import ad.cpu.feed.ItemEntry
import ads.core.fragment.FontScaleController
import ads.core.fragment.FontScaleSettings
import androidx.appcompat.widget.refresh.recycler.XMultiTypeAdapter
import app.login.model.BookInfo
import app.login.model.LoginSession
import app.network.response.Response2
import app.ui.host.HostFragment
import app.list.ui.ListFragment
import app.ui.databinding.ListBinding
import com.sirenroomps.player.R
import app.feed.search.SearchResultFragment
import app.keyboard.FragmentUtils
import app.ui.databinding.AppContext
import app.ui.databinding.SearchResultBinding
import app.ui.tabs.TabsFragment
import com.cynovia.host.HostActivity
import androidx.appcompat.widget.refresh.XSwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sirenroomps.player.LocalServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The feed screens the content source (FontScaleHook, attached at start) gives: the content host with its tabs
// screen and the search results, each in HostActivity, the app's Activity for a component's fragment. The session
// is what the session manager keeps from the server's page data (not in the build): a test that needs one puts
// it there. No channel list comes (the tabs screen shows its error state), and with no session the search page
// fails (its retry state).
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
        // the content host gives the tabs screen for a session that is not the news one, at position 0
        LocalServer.awaitPageData() // the start's own page-data answer sets its session first
        FontScaleSettings.getInstance().resultLiveData.value = Response2.of(LoginSession(""))
        val hostFragment = FontScaleController.getInstance().getFragmentById(0, "") as HostFragment
        val host = openHost()
        FragmentUtils.replaceFragment(host.supportFragmentManager, hostFragment, android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = hostFragment.childFragmentManager.findFragmentById(R.id.bhk) as TabsFragment
        val binding = fragment.binding as AppContext
        waitUntil { binding.errorState.errorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.errorState.errorView.visibility)
        assertEquals(View.GONE, binding.loadingView.visibility)
        assertEquals(0, binding.viewPager.adapter?.count ?: 0)
    }

    // the search results, the CPU content feed (the Baidu stand-in builds its page from the
    // request: the channel's keyword), the cards with an ad card where the list puts one (after the first
    // item, then after every third: the session's ad intervals, here the defaults)
    @Test
    fun aComponentsSearchResultsListTheFeedsItemsWithAnAdCard() {
        LocalServer.awaitPageData() // the start's own page-data answer sets its session first
        FontScaleSettings.getInstance().resultLiveData.value =
            Response2.of(LoginSession("").apply { authCode = LoginSession.AuthCode("app", "") })
        HostActivity.start(RuntimeEnvironment.getApplication(), "music")
        val toHost = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val host = Robolectric.buildActivity(HostActivity::class.java, toHost).setup().get()
        val fragment = host.supportFragmentManager.findFragmentById(android.R.id.content) as SearchResultFragment
        val list = (fragment.binding as SearchResultBinding).recyclerView
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val items = (list.adapter as XMultiTypeAdapter).getRealList()
        assertEquals(listOf("music 1-1", "music 1-2"), items.filterIsInstance<BookInfo>().take(2).map { it.caption })
        assertEquals(listOf(1, 5, 9), items.indices.filter { items[it] is ItemEntry })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.b71, list.layoutManager!!.findViewByPosition(1)!!.id)
        assertNotNull(list.layoutManager!!.findViewByPosition(0)!!.findViewById(R.id.caption_text))
        // a next page that fails (the session is gone) leaves the footer open for another try
        FontScaleSettings.getInstance().resultLiveData.value = null
        val footer = (fragment.binding as SearchResultBinding).swipeRefresh
        footer.reachFooter()
        waitUntil { fragment.viewModel.loadMoreResult.value != null }
        assertFalse(fragment.viewModel.loadMoreResult.value!!.isSuccess)
        assertEquals(XSwipeRefreshLayout.LoadState.NORMAL, footer.loadState)
    }

    // the channel list the content host gives at position 1: the feed's page for the host's channel
    @Test
    fun theHostsChannelListListsTheFeedsPage() {
        LocalServer.awaitPageData() // the start's own page-data answer sets its session first
        FontScaleSettings.getInstance().resultLiveData.value =
            Response2.of(LoginSession("").apply { authCode = LoginSession.AuthCode("app", "") })
        val hostFragment = FontScaleController.getInstance().getFragmentById(1, "news") as HostFragment
        FragmentUtils.replaceFragment(openHost().supportFragmentManager, hostFragment, android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        val list = hostFragment.childFragmentManager.findFragmentById(R.id.bhk) as ListFragment
        val recycler = (list.binding as ListBinding).recyclerView
        waitUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        val items = (recycler.adapter as XMultiTypeAdapter).getRealList().filterIsInstance<BookInfo>()
        assertEquals(10, items.size)
    }

    // the three-image card (the feed's card kind 4) binds an item that has fewer images
    @Test
    fun theThreeImageCardBindsAnItemWithFewerImages() {
        val host = openHost()
        val adapter = XMultiTypeAdapter()
        PopupMenuHelper.registerBasicHandlers(host, adapter)
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        list.adapter = adapter
        host.setContentView(list)
        adapter.setList(listOf(BookInfo().apply { pages = 4; caption = "three images"; tags = listOf("a.png") }))
        shadowOf(Looper.getMainLooper()).idle()
        val card = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals("three images", card.findViewById<TextView>(R.id.caption_view)!!.text.toString())
    }

    @Test
    fun hostActivityShowsTheSearchResultsWithTheRetryStateWhenThePageFails() {
        LocalServer.awaitPageData() // the start's own page-data answer sets its session first
        FontScaleSettings.getInstance().resultLiveData.value = null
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
