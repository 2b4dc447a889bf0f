/*
 * Runs the Kuaishou registry through AdRun against AdStandIn.KS. It checks one SDK start across
 * two init calls, four full-screen kinds with their report sequences, a native template, bids and
 * a no-fill load. ActivityTracker is registered with the application in start() before the
 * Activity is built. Each run's reports list is compared in order after clicks, completions and
 * closes are fired on the last ad.
 */
package ad.kuaishou.nativead

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import ad.util.lazy.ActivityTracker
import app.ad.init.AdRouter
import app.ad.view.PrefsSingleton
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
import org.robolectric.RuntimeEnvironment
import standin.AdRun
import standin.AdRun.Companion.last
import standin.AdStandIn

// Kuaishou: its registry (registered by AdSdkService at the start) starts the SDK once through
// KsSdkInitializer, and each ad kind loads, shows, is clicked and closes on the stand-in; shown and clicked ads
// land in the ad stats.
@RunWith(RobolectricTestRunner::class)
class KsAdsTest {
    /**
     * The registry AdRun finds for AdRouter.
     */
    private val ks = AdRun.registry(AdRouter::class.java)
    private lateinit var activity: Activity

    @Before
    fun start() {
        AdRun.init(ks)
        // the reward ad shows in the tracked foreground activity; SessionInitService (the session area's) registers
        // the tracker at the start
        ActivityTracker.getInstance().register(RuntimeEnvironment.getApplication())
        // Built after the tracker is registered, so the tracker is already in place when this
        // activity starts.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun content() = activity.requireViewById<ViewGroup>(android.R.id.content)

    @Test
    fun sdkStartsOnceAndEachFullScreenKindLoadsShowsIsClickedAndCloses() {
        val before = AdRun.rows()
        AdRun.init(ks)
        assertEquals(1, AdStandIn.KS.starts)
        // PrefsSingleton is expected active once the SDK has started.
        assertTrue(PrefsSingleton.INSTANCE.isActive)

        val splash = AdRun(ks, decodeString(byteArrayOf(), 66)).load().show(activity)
        AdRun.adView(content()).performClick()
        last(AdStandIn.KS).close()
        // Only the splash reports "show"; the interstitial, full-screen and reward runs report
        // "expose".
        assertEquals(listOf("loaded", "show", "click", "close"), splash.reports)

        val interstitial = AdRun(ks, decodeString(byteArrayOf(), 128)).load().show(activity)
        last(AdStandIn.KS).run { click(); close() }
        assertEquals(listOf("loaded", "expose", "click", "close"), interstitial.reports)

        val fullScreen = AdRun(ks, NativeStringDecryptor.decryptToString(byteArrayOf(), 169)).load().show(activity)
        last(AdStandIn.KS).run { click(); close() }
        assertEquals(listOf("loaded", "expose", "click", "close"), fullScreen.reports)

        val reward = AdRun(ks, NativeStringDecryptor.decryptToString(byteArrayOf(), 102)).load().show(activity)
        last(AdStandIn.KS).run { click(); complete(); close() }
        assertEquals(listOf("loaded", "expose", "click", "reward", "close"), reward.reports)

        // Four runs above, so four entries, each 4.
        assertEquals(List(4) { 4 }, AdRun.recordedSince(before, 4))
    }

    @Test
    fun nativeAdDrawsInItsTemplate() {
        val native = AdRun(ks, NativeStringDecryptor.decryptToString(byteArrayOf(), 217)).load().show(activity)
        // The native template's title, found by the same R.id.hkg as in the other platforms'
        // tests.
        val title = content().requireViewById<TextView>(R.id.hkg)
        assertEquals("Ad", title.text.toString())
        title.performClick()
        assertEquals(listOf("loaded", "expose", "click"), native.reports)
    }

    @Test
    fun bidsReachTheSdkAndANoAdAnswerFailsTheLoad() {
        val run = AdRun(ks, decodeString(byteArrayOf(), 128)).load()
        // The bid calls below are made with event.debug on.
        run.event.debug = true
        run.item.supports(300)
        run.item.matches(200, 1, "other")
        // Kuaishou's entries carry whole prices and nothing after the loss price.
        assertEquals(listOf("win 300", "loss 200"), AdStandIn.KS.bids)

        AdStandIn.KS.fail(40003, "no ad")
        // A load after fail(40003) reports only that failure code.
        assertEquals(listOf("failed 40003"), AdRun(ks, decodeString(byteArrayOf(), 66)).load().reports)
        // Restores answering with an ad on AdStandIn.KS.
        AdStandIn.KS.fill()
    }
}
