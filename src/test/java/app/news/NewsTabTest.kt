package app.news

import android.os.Looper
import android.widget.ListView
import ads.core.fragment.FontScaleController
import app.codec.decode.decodeString
import app.keyboard.FragmentUtils
import app.news.widget.NewsTabFragment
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

// the content host and the news tab over the DP content SDK and its init. The session is what the
// session manager keeps from the server's page data: its SDK type is the news client's name (a hidden text).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class NewsTabTest {

    @Test
    fun aNewsSessionGivesTheNewsTabWhichShowsTheSdksNewsList() {
        LocalServer.answer(LocalServer.PAGE_DATA, "{\"code\":0,\"data\":{\"sdkType\":\"${decodeString(byteArrayOf(), 231)}\"}}")
        LocalServer.awaitPageData()
        val hostFragment = FontScaleController.getInstance().getFragmentById(1, "news") as HostFragment
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        FragmentUtils.replaceFragment(activity.supportFragmentManager, hostFragment, android.R.id.content)
        shadowOf(Looper.getMainLooper()).idle()
        val news = hostFragment.childFragmentManager.findFragmentById(R.id.bhk) as NewsTabFragment
        val list = news.childFragmentManager.findFragmentById(R.id.bhk)!!.requireView() as ListView
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // the SDK was started with no config (no channel, no config file in the assets), as a one-tab news widget
        assertEquals(listOf("config: ", "widget: news one tab", "detail show lock: true"), rows)
    }
}
