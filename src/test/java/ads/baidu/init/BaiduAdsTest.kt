/*
 * Runs the Baidu registry through AdRun against AdStandIn.BAIDU: one SDK start across two init
 * calls, a splash, two kinds sharing one sequence, a reward ad, a feed template, bids and a
 * no-fill load. Each run's reports list is compared in order after clicks, completions and closes
 * are fired on the last ad. The bid test switches AdStandIn.BAIDU to failing and back.
 */
package ads.baidu.init

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.AdRun
import standin.AdRun.Companion.last
import standin.AdStandIn

// Baidu: its registry (registered by AdsInitService at the start) starts the SDK once, and each ad kind
// loads, shows, is clicked and closes on the stand-in; shown and clicked ads land in the ad stats.
@RunWith(RobolectricTestRunner::class)
class BaiduAdsTest {
    /**
     * The registry AdRun finds for BaiduAdsInit.
     */
    private val baidu = AdRun.registry(BaiduAdsInit::class.java)
    private lateinit var activity: Activity

    @Before
    fun start() {
        AdRun.init(baidu)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun content() = activity.requireViewById<ViewGroup>(android.R.id.content)

    @Test
    fun sdkStartsOnceAndEachFullScreenKindLoadsShowsIsClickedAndCloses() {
        val before = AdRun.rows()
        AdRun.init(baidu)
        assertEquals(1, AdStandIn.BAIDU.starts)
        // NativeViewPoster is expected active once the SDK has started.
        assertTrue(NativeViewPoster.INSTANCE.isActive)

        val splash = AdRun(baidu, decodeString(byteArrayOf(), 7)).load().show(activity)
        // The splash is clicked through the ad view in the content view; it reports "expose", not
        // "show".
        AdRun.adView(content()).performClick()
        last(AdStandIn.BAIDU).close()
        assertEquals(listOf("loaded", "expose", "click", "close"), splash.reports)

        // Two kinds with the same expected sequence go through the same steps.
        for (kind in listOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 99), decodeString(byteArrayOf(), 48))) {
            val run = AdRun(baidu, kind).load().show(activity)
            last(AdStandIn.BAIDU).run { click(); close() }
            assertEquals(listOf("loaded", "expose", "click", "close"), run.reports)
        }

        val reward = AdRun(baidu, NativeStringDecryptor.decryptToString(byteArrayOf(), 29)).load().show(activity)
        last(AdStandIn.BAIDU).run { click(); complete(); close() }
        assertEquals(listOf("loaded", "expose", "click", "reward", "close"), reward.reports)

        // One splash, two looped kinds and one reward make four runs, so four entries, each 4.
        assertEquals(List(4) { 4 }, AdRun.recordedSince(before, 4))
    }

    @Test
    fun feedAdDrawsInItsTemplate() {
        val feed = AdRun(baidu, NativeStringDecryptor.decryptToString(byteArrayOf(), 56)).load().show(activity)
        // R.id.hkg is the title view of the template the feed ad is drawn into.
        val title = content().requireViewById<TextView>(R.id.hkg)
        assertEquals("Ad", title.text.toString())
        title.performClick()
        assertEquals(listOf("loaded", "expose", "click"), feed.reports)
    }

    @Test
    fun bidsReachTheSdkAndANoAdAnswerFailsTheLoad() {
        val run = AdRun(baidu, NativeStringDecryptor.decryptToString(byteArrayOf(), 29)).load()
        run.event.debug = true
        run.item.supports(300)
        run.item.matches(200, 1, "other")
        // Baidu's entries carry the price in brackets.
        assertEquals(listOf("win [300]", "loss [200]"), AdStandIn.BAIDU.bids)

        AdStandIn.BAIDU.fail(40001, "no ad")
        // A load after fail(40001) reports only that failure code.
        assertEquals(listOf("failed 40001"), AdRun(baidu, NativeStringDecryptor.decryptToString(byteArrayOf(), 56)).load().reports)
        // Restores answering with an ad on AdStandIn.BAIDU.
        AdStandIn.BAIDU.fill()
    }
}
