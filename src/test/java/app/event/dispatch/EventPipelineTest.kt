package app.event.dispatch

import androidx.work.WorkManager
import app.api.level.ActivityLevelChecker
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.coroutines.dispatch.CodeFlowTask
import app.events.throttle.RateState
import app.refresh.timing.ForegroundRefreshTimer
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The event pipeline's local part: events handed to EventUploader go to the rule handlers (Room records and
// per-event counts in the event settings store); the level checkers compare a server level with the value that
// CodeFlowTask reads from the server's settings and enqueue their refresh timer. The handlers' event names are
// hidden texts: the log event is named with the same hidden text as the recorder's first branch.
@RunWith(RobolectricTestRunner::class)
class EventPipelineTest {

    private fun rateState(name: String): RateState {
        val json = DatabaseProvider.settingsStore.getString(decodeString(byteArrayOf(), 195) + name, "")
        return RateState().also { if (json.isNotEmpty()) it.readJson(JsonParser.parseString(json)) }
    }

    @Test
    fun logEventIsRecordedOnceAndCountedEachTime() {
        val name = NativeStringDecryptor.decryptToString(byteArrayOf(), 227)
        val event = { LogEvent(name, "feed", "slot-1", "label", 5, "aid-1") }
        val rows = { runBlocking { withContext(Dispatchers.IO) { DatabaseProvider.commonDao.countEventsUpTo(Long.MAX_VALUE, name) } } }
        val before = rows()
        runBlocking {
            EventUploader.send(event())
            EventUploader.send(event())
        }
        // the second event with the same extra is a repeat: one row of this event in the common events table
        assertEquals(before + 1, rows())
        // the rate state counts both, with first and last time
        val state = rateState(name)
        assertEquals(2, state.count)
        assertTrue(state.windowStart >= 1000L && state.lastTime >= state.windowStart)
    }

    @Test
    fun trackedAnalyticsEventIsBufferedAndCounted() {
        ListFragment.getInstance().trackEvent("ev-buffered", "cat", "label", mapOf("n" to 3, "t" to "x"))
        val deadline = System.currentTimeMillis() + 10_000
        while (rateState("ev-buffered").count == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, rateState("ev-buffered").count)
    }

    @Test
    fun sessionStoreEntryKeepsItsCount() {
        val entry = SessionStore.internalCreate("cfg-1", "aim:label")
        entry.count = 10
        assertEquals(10, SessionStore.internalCreate("cfg-1", "aim:label").count)
    }

    // with no page data from a server (none answers here) the settings hold no value for a code, and the
    // activity level checker has no level (-1): a pushed value enqueues no refresh
    @Test
    fun levelCheckerWithoutServerPageDataEnqueuesNothing() {
        val values = mutableListOf<Int>()
        val source = object : CodeFlowTask.CodeSourceListener {
            override fun getCode() = "lv"
            override fun getPriority() = 3
            override fun onValue(value: Int) { values += value }
        }
        CodeFlowTask.factory.create(source).run()
        assertTrue(values.isEmpty())

        val checker = ActivityLevelChecker()
        assertEquals(-1, checker.getPriority())
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val runs = { work.getWorkInfosForUniqueWork(ForegroundRefreshTimer::class.java.name).get().map { it.id } }
        val before = runs()
        checker.onValue(5)
        assertEquals(before, runs())
    }
}
