/*
 * Checks two rules in event reporting: the daily cap on a reported failure, kept by DailyCounter,
 * and the veto a RemoteConfig listener on ReportConfig can place before an event reaches any sink.
 * Events that pass land in the events table, which the tests poll.
 */
package app.analytics

import app.analytics.limit.DailyCounter
import app.analytics.limit.EventReporter
import app.codec.decode.decodeString
import app.databinding5.Resource.report.sink.RemoteConfig
import app.databinding5.Resource.report.sink.ReportConfig
import app.db.events.CacheDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventRulesTest {
    /**
     * Reads up to 500 unflagged rows on an IO dispatcher and keeps only their event names.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { CacheDatabaseHolder.getEventDao().listUnflagged(500).map { it.eventName } }

    // the sync failure report is capped at ten a day (its counter reads the "<date>_<count>" it writes)
    @Test
    fun aCappedEventIsCountedTenTimesADay() {
        // Of the twelve reports, only the first ten are counted.
        repeat(12) { EventReporter.reportUserFailure("remote", "fallback") }
        assertEquals(10, DailyCounter.getCount(decodeString(byteArrayOf(), 194)))
        // Once the cap is reached, the counter refuses any further increment.
        assertFalse(EventReporter.tryIncrementCounter(decodeString(byteArrayOf(), 194)))
    }

    // the report filter vetoes an event before any sink; the others pass on to the store
    @Test
    fun anEventTheReportFilterSkipsReachesNoSink() {
        // The listener is registered on the shared ReportConfig instance and is never removed.
        ReportConfig.instance.registerListener(object : RemoteConfig {
            override fun shouldSkip(eventName: String) = eventName == "vetoed"
            override fun getExtraInfo() = emptyMap<String, String>()
        })
        Analytics.track("vetoed", 1, emptyMap())
        Analytics.track("passed", 1, emptyMap())
        // Storing happens off the test thread, so the check polls every 50 ms for up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while ("passed" !in stored() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The absence of "vetoed" is read only after "passed" has landed.
        assertTrue("passed" in stored() && "vetoed" !in stored())
    }
}
