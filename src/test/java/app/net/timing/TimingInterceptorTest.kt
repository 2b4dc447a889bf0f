package app.net.timing

import app.http.interceptor.NonNullBodyInterceptor
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

// HTTP interceptors: request timing reports and the buffered, never-null body. The error
// texts TimingInterceptor builds are hidden texts, so only that an error is reported is checked.
class TimingInterceptorTest {
    /**
     * Holds the path, code and error from the callback. The callback's third argument is ignored.
     */
    class Report(val path: String, val code: Int, val error: Throwable?)

    private val server = MockWebServer()
    private val reports = mutableListOf<Report>()
    private val client = OkHttpClient.Builder()
        .addInterceptor(TimingInterceptor { path, code, _, error -> reports += Report(path, code, error) })
        .addInterceptor(NonNullBodyInterceptor())
        .build()

    @Before
    fun start() = server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /**
     * The call runs synchronously, so the report is already recorded when it returns.
     */
    private fun get(path: String) = client.newCall(Request.Builder().url(server.url(path)).build()).execute()

    @Test
    fun successIsReportedWithoutErrorAndTheBodyStaysReadable() {
        server.enqueue(MockResponse().setBody("{\"a\":1}").setHeader("Content-Type", "application/json"))
        get("/v1/feed?x=1").use { response ->
            assertEquals("{\"a\":1}", response.body!!.string())
            assertEquals("json", response.body!!.contentType()!!.subtype)
        }
        val report = reports.single()
        // The reported path leaves out the "?x=1" query string.
        assertEquals("/v1/feed", report.path)
        assertEquals(200, report.code)
        assertNull(report.error)
    }

    @Test
    fun httpErrorIsReportedWithItsCodeAndTheBodyIsLeftForTheCaller() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("{\"x\":1}"))
        get("/v1/pay").use { response ->
            assertEquals(500, response.code)
            assertEquals("{\"x\":1}", response.body!!.string())
        }
        val report = reports.single()
        assertEquals(500, report.code)
        assertNotNull(report.error)
    }

    @Test
    fun connectionFailureIsReportedAsCodeZeroAndRethrown() {
        val url = server.url("/v1/gone")
        // Shutting down before the call makes the connection fail, so execute must throw. Reaching
        // fail() fails the test.
        server.shutdown()
        try {
            client.newCall(Request.Builder().url(url).build()).execute()
            fail()
        } catch (e: IOException) {
            val report = reports.single()
            assertEquals("/v1/gone", report.path)
            // A failed connection has no HTTP status, so it is reported as code 0.
            assertEquals(0, report.code)
            // assertSame checks that the reported error is the same object thrown to the caller.
            assertSame(e, report.error)
        }
    }
}
