/*
 * Drives the CSJ ad registry through AdRun against AdStandIn.CSJ under Robolectric. Each test gets
 * a fresh Activity built after AdRun.init. It then loads and shows runs, fires clicks, completions
 * and closes on the last ad AdStandIn.CSJ handed out, and compares each run's reports list in
 * order. The bid test switches AdStandIn.CSJ to failing and then back, so the no-fill answer does
 * not carry into other loads.
 */
package ad.csj.splash

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.codec.decode.decodeString
import app.sdk.task.adboot.LoginInitializer
import com.bytedance.sdk.openadsdk.TTAdSdk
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

// CSJ: the start registers its registry, the first platform dispatch starts the SDK (once), and
// each ad kind loads, shows, is clicked and closes on the stand-in; shown and clicked ads land in the ad stats.
@RunWith(RobolectricTestRunner::class)
class CsjAdsTest {
    /**
     * The registry that AdRun finds for LoginInitializer; every init and run in this class goes
     * through it.
     */
    private val csj = AdRun.registry(LoginInitializer::class.java)
    private lateinit var activity: Activity

    @Before
    fun start() {
        // Runs before each test, so the init inside the first test is a second call.
        AdRun.init(csj)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun content() = activity.requireViewById<ViewGroup>(android.R.id.content)

    @Test
    fun sdkStartsOnceAndEachFullScreenKindLoadsShowsIsClickedAndCloses() {
        // A snapshot of the stats rows, so recordedSince counts only what this test adds.
        val before = AdRun.rows()
        AdRun.init(csj)
        // Two init calls so far, one from start() and one just above, yet only one SDK start is
        // expected.
        assertEquals(1, AdStandIn.CSJ.starts)
        assertTrue(TTAdSdk.isInitSuccess())

        val splash = AdRun(csj, decodeString(byteArrayOf(), 249)).load().show(activity)
        // The splash is expected as the content view's first child, and clicking it is the tap the
        // SDK reports.
        content().getChildAt(0).performClick()
        last(AdStandIn.CSJ).close()
        // This splash reports "show" where the other kinds report "expose".
        assertEquals(listOf("loaded", "show", "click", "close"), splash.reports)

        val fullScreen = AdRun(csj, decodeString(byteArrayOf(), 181)).load().show(activity)
        last(AdStandIn.CSJ).run { click(); close() }
        assertEquals(listOf("loaded", "show", "click", "close"), fullScreen.reports)

        val reward = AdRun(csj, NativeStringDecryptor.decryptToString(byteArrayOf(), 36)).load().show(activity)
        last(AdStandIn.CSJ).run { click(); complete(); close() }
        assertEquals(listOf("loaded", "expose", "click", "reward", "close"), reward.reports)

        // Four entries, each 3, matching the three runs shown above: splash, fullScreen and
        // reward.
        assertEquals(List(4) { 3 }, AdRun.recordedSince(before, 3))
    }

    @Test
    fun feedAndExpressAdsDrawInTheirTemplates() {
        val feed = AdRun(csj, decodeString(byteArrayOf(), 240)).load().show(activity)
        // R.id.hkg is the title view of the template the feed ad is drawn into.
        val title = content().requireViewById<TextView>(R.id.hkg)
        assertEquals("Ad", title.text.toString())
        title.performClick()
        assertEquals(listOf("loaded", "expose", "click"), feed.reports)

        val express = AdRun(csj, NativeStringDecryptor.decryptToString(byteArrayOf(), 238)).load().show(activity)
        AdRun.adView(content()).performClick()
        last(AdStandIn.CSJ).close()
        assertEquals(listOf("loaded", "expose", "click", "close"), express.reports)
    }

    @Test
    fun bidsReachTheSdkAndANoAdAnswerFailsTheLoad() {
        val run = AdRun(csj, decodeString(byteArrayOf(), 181)).load()
        // With event.debug still off, supports(300) is expected to answer false.
        assertEquals(false, run.item.supports(300))
        run.event.debug = true
        run.item.supports(300)
        run.item.matches(200, 1, "other")
        // Only one win is expected for the two supports(300) calls, the one made after debug was
        // switched on. CSJ's entries carry the price as a decimal.
        assertEquals(listOf("win 300.0", "loss 200.0"), AdStandIn.CSJ.bids)

        AdStandIn.CSJ.fail(20001, "no ad")
        // A load after fail reports only the failure with the given code, with no "loaded" before
        // it.
        assertEquals(listOf("failed 20001"), AdRun(csj, decodeString(byteArrayOf(), 249)).load().reports)
        // Puts AdStandIn.CSJ back to answering with an ad, so later loads are not left failing.
        AdStandIn.CSJ.fill()
    }
}
