package app.analytics.events

import app.analytics.sink.AppManager
import app.analytics.sink.EventRecord
import app.analytics.sink.Fetcher
import app.analytics.sink.StringTriple
import app.analytics.sink.TimeoutConfig
import app.db.events.CacheDatabaseHolder
import app.db.events.JsonUtils
import app.db.events.store.EventEntity
import app.device.ipinfo.ReportUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The talmetec engine's event queue, as the start leaves it (AnalyticsInitializer has attached AppManager to the
// app): AppManager.trackEvent stores the event as a row of the Room database AppDatabase (events table), and a
// flush (EventUploader) reads the unsent rows and hands them to ReportUploader. There is no server, and the
// uploader's media type is a hidden text, so ReportUploader cannot start: the upload fails and the row is kept
// for the next flush.
@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private val manager = AppManager.getInstance()

    // Room refuses the main thread (the test's); the rows are read on an IO thread as the engine does.
    private fun rows(name: String): List<EventEntity> = runBlocking {
        withContext(Dispatchers.IO) { CacheDatabaseHolder.getEventDao().listUnflagged(50).filter { it.eventName == name } }
    }

    private fun awaitRows(name: String): List<EventEntity> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val found = rows(name)
            if (found.isNotEmpty()) return found
            Thread.sleep(20)
        }
        return emptyList()
    }

    private fun signedIn() {
        manager.withTripleAndRecord(StringTriple("app-1", "channel-1", ""), EventRecord("device-1", "user-1", "", "", "token-1"))
        // a long batching window: the tracker stores events and waits for a flush
        manager.updateSessionState(TimeoutConfig(600_000L, 15))
    }

    @Test
    fun trackedEventIsStoredAndAFlushHandsItToTheUploaderWhichKeepsItWhenTheUploadFails() {
        signedIn()
        manager.trackEvent("ev-stored", "click", mapOf("item" to "42"))
        val row = awaitRows("ev-stored").single()
        assertTrue(row.eventId > 0)
        assertEquals("click", row.eventType)
        assertEquals(0, row.flags)
        assertTrue(row.createdAtUtc > 0)
        assertEquals("42", JsonUtils.parseObject(row.props).get("item").asString)

        // a flush with rows to send answers whether the upload went through (an empty queue answers true)
        val sent = runBlocking { withContext(Dispatchers.IO) { EventUploader().flushEvents(force = true) } }
        assertFalse(sent)
        assertTrue(runCatching { ReportUploader.isEnabled() }.exceptionOrNull() is LinkageError)
        // not sent, so not deleted: the same row waits for the next flush
        assertEquals(listOf(row.eventId), rows("ev-stored").map { it.eventId })
    }

    @Test
    fun anEventThatAFetcherClaimsIsNotStored() {
        signedIn()
        val fetcher = Fetcher { name, _, _ ->
            if (name == "ev-claimed") Fetcher.FetchResult.success() else Fetcher.FetchResult.failure()
        }
        manager.addFetcher(fetcher)
        try {
            manager.trackEvent("ev-claimed", "view", null)
            manager.trackEvent("ev-passed", "view", null)
            assertEquals(1, awaitRows("ev-passed").size)
            assertTrue(rows("ev-claimed").isEmpty())
        } finally {
            manager.removeFetcher(fetcher)
        }
    }
}
