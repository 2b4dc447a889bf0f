package analytics.reporting

import ads.core.fragment.FontScaleSettings
import androidx.appcompat.widget.fontscale.FontScaleManager
import com.sirenroomps.player.LocalServer
import com.sirenroomps.player.LocalServerApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// from the start, the page data's ad and news settings (under AdConfig's own names) become the content
// session and the news-ad settings.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApp::class)
class SessionReportingTest {
    @Test
    fun pageDataSettingsBecomeTheContentSession() {
        LocalServer.answer(LocalServer.PAGE_DATA, """{"code":0,"message":"","data":{"sdkType":"news-sdk","useNewsAd":"1",
            "newsFirstAd":"2","newsAdInterval":"5","newsFont":"2"}}""")
        LocalServer.awaitPageData()
        val settings = FontScaleSettings.getInstance()
        assertEquals("news-sdk", settings.currentItem?.clientId)
        assertEquals(listOf(true, 2, 5, 2), listOf(settings.isPersistent, settings.minLevel, settings.maxLevel, FontScaleManager.instance.fontLevel))
        // the listeners go in once, however often the manager starts
        SessionManager.instance.start()
        assertEquals(1, settings.listeners.values.sumOf { it.count { l -> l is AnalyticsReporter } })
    }
}
