/*
 * Drives AttributionManager against a local MockWebServer that answers the strategy request and
 * records each event post. The test points the session's base URL at the server and sets the user,
 * then fetches the strategy. It posts the activation rule twice and the retention rule through two
 * server errors, stepping the backoff timer with Robolectric's main looper and counting retries
 * through the rate state in the settings store.
 */
package app.event.dispatch

import android.os.Looper
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.db.rules.RuleBinding
import app.events.throttle.RateState
import app.session.BackoffAction
import app.session.SessionManager2
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// attribution against the app's server (the session settings' address): the strategy GET for the
// session's user, one postback per rule however often it passes, and after a server error the backoff's retry
// (its delays growing: 1 min, then 5). The envelope's field names are the converter's own hidden texts.
@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    /**
     * Written from the server's dispatcher thread and read by the test thread, hence the
     * concurrent queues. Each post body is recorded before it is answered, so failed posts are
     * counted too.
     */
    private val posts = ConcurrentLinkedQueue<String>()
    /**
     * Codes for the next event posts, taken in order. When the queue is empty, poll gives null and
     * the post is answered with 200.
     */
    private var postAnswers = ConcurrentLinkedQueue<Int>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/attribution-api/postback/v2/strategy/user-7" -> envelope(200, """{"strategy_id":41,"strategy_ver":3,
                    "callback_aim_module_array":[{"callback_aim_template":"activation","modules":[{"module_type":"m1"}]},
                    {"callback_aim_template":"retention","modules":[]}]}""")
                "/attribution-api/postback/v2/event" -> { posts += request.body.readUtf8(); envelope(postAnswers.poll() ?: 200, "{}") }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free port on the loopback address.
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /**
     * The code goes inside the JSON body while the HTTP status stays at MockResponse's default
     * 200, so a 500 here is an error reported in the envelope.
     */
    private fun envelope(code: Int, data: String) = MockResponse().setBody("""{"${NativeStringDecryptor.decryptToString(byteArrayOf(), 74)}":$code,
        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 17)}":"m","${decodeString(byteArrayOf(), 182)}":$data}""")

    /**
     * Polls every 20 ms for up to 10 s and returns silently on timeout, leaving the failure to the
     * next assertion.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    private fun retries(): Int {
        val json = DatabaseProvider.settingsStore.getString(decodeString(byteArrayOf(), 195) + decodeString(byteArrayOf(), 32), "")
        return RateState().also { if (json.isNotEmpty()) it.readJson(JsonParser.parseString(json)) }.count
    }

    @Test
    fun strategyIsFetchedEachRulePostsOnceAndAServerErrorIsRetried() {
        SessionManager2.instance.baseUrl = server.url("/").toString()
        BackoffAction.instance.setUserId("user-7")
        AttributionManager.flushEvents(true)
        waitFor { AttributionManager.peekCachedEvents().isNotEmpty() }
        val (activation, retention) = AttributionManager.peekCachedEvents()
        // strategy_id 41 becomes the string id, and only the activation aim carries a module.
        assertEquals(listOf("41", "activation", listOf("m1")), listOf(activation.id, activation.aimType, activation.modules))

        // a rule that passes twice posts once
        repeat(2) { AttributionManager.enqueueEvents(listOf(RuleBinding(activation))); waitFor { posts.size == 1 } }
        // Gives a duplicate post time to reach the server before the count is checked.
        Thread.sleep(500)
        assertEquals(1, posts.size)
        // The post carries strategy_id 41 as its version, not strategy_ver 3.
        assertEquals(JsonParser.parseString("""{"id":"user-7","version":41,"aimType":"activation"}"""), JsonParser.parseString(posts.single()))
        assertTrue(AttributionManager.trySendEvent(activation, null))

        // a server error: nothing is marked sent, and the retry comes after a minute, the next one after five
        postAnswers.addAll(listOf(500, 500))
        val looper = shadowOf(Looper.getMainLooper())
        // Each pair is the expected backoff delay in seconds and the retry count after it: 60 s
        // then 1, 300 s then 2. Idling one second short keeps the backoff running, and the last
        // second ends it.
        for ((delay, retry) in listOf(60L to 1, 300L to 2)) {
            AttributionManager.enqueueEvents(listOf(RuleBinding(retention)))
            waitFor { AttributionManager.isBackoffRunning() }
            looper.idleFor(Duration.ofSeconds(delay - 1))
            assertTrue(AttributionManager.isBackoffRunning())
            looper.idleFor(Duration.ofSeconds(1))
            assertFalse(AttributionManager.isBackoffRunning())
            waitFor { retries() == retry }
            assertEquals(retry, retries())
        }
        assertFalse(AttributionManager.trySendEvent(retention, null))
        AttributionManager.enqueueEvents(listOf(RuleBinding(retention)))
        waitFor { AttributionManager.trySendEvent(retention, null) }
        // Four posts in all: one activation, two failed retention posts, and a final retention
        // post answered 200 once the queued codes ran out.
        assertEquals(4, posts.size)
    }
}
