/*
 * Runs the GDT registry through AdRun against AdStandIn.GDT under Robolectric: one SDK start, the
 * full-screen kinds, two template-drawn kinds, bids and a no-fill load. Each run's reports list is
 * compared in order after clicks and closes are fired on the last ad. One test loads with its own
 * AdEventDispatcher. It records which thread each event reaches and how repeated clicks and closes
 * are passed on.
 */
package ad.gdt.interstitial

import android.app.Activity
import android.os.Looper
import ad.view.nativead.AdContainerWrapper
import app.ads.host.forActivity
import app.ads.lifecycle.AdEventDispatcher
import app.ads.model2.AdEvent
import app.ads.model2.RequestBuilder
import android.view.ViewGroup
import android.widget.TextView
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

// GDT: its registry (registered by AdSdkInitTask2 at the start) starts the SDK once, and each ad kind loads,
// shows, is clicked and closes on the stand-in; shown and clicked ads land in the ad stats. The engine's
// dispatcher takes the adapter's events on the main thread, each close once.
@RunWith(RobolectricTestRunner::class)
class GdtAdsTest {
    /**
     * The registry AdRun finds for GdtSdkInitializer.
     */
    private val gdt = AdRun.registry(GdtSdkInitializer::class.java)
    private lateinit var activity: Activity

    @Before
    fun start() {
        AdRun.init(gdt)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun content() = activity.requireViewById<ViewGroup>(android.R.id.content)

    @Test
    fun sdkStartsOnceAndEachFullScreenKindLoadsShowsIsClickedAndCloses() {
        val before = AdRun.rows()
        // init has now run twice for this test, the first time in start().
        AdRun.init(gdt)
        assertEquals(1, AdStandIn.GDT.starts)
        // GrantResultCallback is expected to be active once the SDK has started.
        assertTrue(GrantResultCallback.INSTANCE.isActive)

        val splash = AdRun(gdt, decodeString(byteArrayOf(), 227)).load().show(activity)
        // Unlike the CSJ splash, this one is clicked through AdRun.adView on the content view, and
        // it reports "expose" rather than "show".
        AdRun.adView(content()).performClick()
        last(AdStandIn.GDT).close()
        assertEquals(listOf("loaded", "expose", "click", "close"), splash.reports)

        val interstitial = AdRun(gdt, NativeStringDecryptor.decryptToString(byteArrayOf(), 160)).load().show(activity)
        last(AdStandIn.GDT).run { click(); close() }
        assertEquals(listOf("loaded", "expose", "click", "close"), interstitial.reports)

        val reward = AdRun(gdt, decodeString(byteArrayOf(), 179)).load().show(activity)
        last(AdStandIn.GDT).run { click(); complete(); close() }
        assertEquals(listOf("loaded", "expose", "click", "reward", "close"), reward.reports)

        // Four entries of 3, one count per run shown above.
        assertEquals(List(4) { 3 }, AdRun.recordedSince(before, 3))
    }

    @Test
    fun nativeAndExpressAdsDrawInTheirTemplates() {
        // R.id.hkg is the title view of the template the native ad is drawn into.
        val native = AdRun(gdt, NativeStringDecryptor.decryptToString(byteArrayOf(), 119)).load().show(activity)
        val title = content().requireViewById<TextView>(R.id.hkg)
        assertEquals("Ad", title.text.toString())
        title.performClick()
        assertEquals(listOf("loaded", "expose", "click"), native.reports)

        val express = AdRun(gdt, NativeStringDecryptor.decryptToString(byteArrayOf(), 107)).load().show(activity)
        AdRun.adView(content()).performClick()
        last(AdStandIn.GDT).close()
        assertEquals(listOf("loaded", "expose", "click", "close"), express.reports)
    }

    @Test
    fun theEnginesDispatcherTakesEachCloseOnceOnTheMainThread() {
        // Loaded through AdRun first; its item is loaded again below with the recording
        // dispatcher.
        val run = AdRun(gdt, decodeString(byteArrayOf(), 179)).load()
        val handled = mutableListOf<String>()
        // Records each event's name with whether it arrived on the main looper's thread.
        val dispatcher = object : AdEventDispatcher() {
            override fun onAdStart() {}
            override fun handleEvent(adEvent: AdEvent, code: Int, message: String) {
                handled += "$adEvent ${Looper.myLooper() == Looper.getMainLooper()}"
            }
        }
        // A new request for the run's event code, a container wrapping the activity, and the
        // recording dispatcher.
        run.item.load(RequestBuilder(activity, run.event.code), null, AdContainerWrapper(forActivity(activity)), dispatcher)
        // Drains the main looper so the EXPOSE entry is handled before the clicks below.
        AdRun.idle()
        // The events are fired on a worker thread, which is joined before the check, so they only
        // reach the list if they are posted to the main thread.
        Thread { last(AdStandIn.GDT).run { click(); click(); close(); close() } }.apply { start(); join() }
        AdRun.idle()
        // Both clicks are passed on, but only one CLOSE is handled for the two fired. Every entry
        // ends in true, so each was handled on the main thread.
        assertEquals(listOf("EXPOSE true", "CLICK true", "CLICK true", "CLOSE true"), handled)
    }

    @Test
    fun bidsReachTheSdkAndANoAdAnswerFailsTheLoad() {
        val run = AdRun(gdt, decodeString(byteArrayOf(), 179)).load()
        run.item.supports(300)
        run.item.matches(200, 99, "other")
        // The loss entry is expected with 10001, not the 99 passed to matches. GDT prices appear
        // without decimals.
        assertEquals(listOf("win 300", "loss 200 10001"), AdStandIn.GDT.bids)

        AdStandIn.GDT.fail(5004, "no ad")
        // A load after fail(5004) reports that failure code and nothing else.
        assertEquals(listOf("failed 5004"), AdRun(gdt, decodeString(byteArrayOf(), 227)).load().reports)
        // Restores answering with an ad on AdStandIn.GDT for later loads.
        AdStandIn.GDT.fill()
    }
}
