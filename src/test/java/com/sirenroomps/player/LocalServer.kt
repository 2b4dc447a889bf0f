package com.sirenroomps.player

import android.content.Context
import android.os.Looper
import app.api.repository.SessionSyncManager
import app.session.SessionManager2
import java.net.InetAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * Test host: the app's server, a MockWebServer on 127.0.0.1. A request waits (up to a minute) until the test
 * gives its path an answer, so the requests that the start makes get the answer the test gives later.
 */
object LocalServer {
    private val answers = ConcurrentHashMap<String, CompletableFuture<MockResponse>>()
    private fun answerFor(path: String) = answers.computeIfAbsent(path) { CompletableFuture() }

    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse =
                    answerFor(request.requestUrl!!.encodedPath).get(1, TimeUnit.MINUTES)
            }
            start(InetAddress.getByName("127.0.0.1"), 0)
        }
    }

    fun answer(path: String, response: MockResponse) {
        answerFor(path).complete(response)
    }

    fun answer(path: String, json: String) = answer(path, MockResponse().setBody(json))

    /** Idles the main looper until SessionSyncManager holds page data (the sync posts it to the main thread). */
    fun awaitPageData() {
        val deadline = System.currentTimeMillis() + 20_000
        while (SessionSyncManager.instance.pageDataValue() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Whether the server is asked for [path] within [seconds] (other requests are passed over), idling the main looper. */
    fun asked(path: String, seconds: Long): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.takeRequest(20, TimeUnit.MILLISECONDS)?.requestUrl?.encodedPath == path) return true
        }
        return false
    }

    const val PAGE_DATA = "/business-api/activity/parameters"
}

/** The app started with its server address (the session settings' base URL) pointing at [LocalServer]. */
class LocalServerApp : App() {
    override fun attachBaseContext(base: Context?) {
        SessionManager2.instance.baseUrl = LocalServer.server.url("/").toString()
        super.attachBaseContext(base)
    }
}
