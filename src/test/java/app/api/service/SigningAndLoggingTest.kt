package app.api.service

import app.binding.layout.SdkManager
import app.codec.decode.decodeString
import app.coroutine.HttpServiceFactory
import app.events.tasks.network.ServiceFactory
import app.events.tasks.network.converter.envelope.ApiException
import app.network.logging.HttpLoggingInterceptor
import app.network.logging.LogLevel
import com.jra.crypto.NativeStringDecryptor
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET

// request signing, the body-logging interceptor and the offline cache. The signer's separators and the signature's name
// are hidden texts: the test builds the expected text from the same hidden expressions.
@RunWith(RobolectricTestRunner::class)
class SigningAndLoggingTest {
    private fun hidden(n: Int) = NativeStringDecryptor.decrypt(byteArrayOf(), n)

    // sorted k=v pairs, then the MD5 of them and the app key appended as the signature, all URL-safe Base64
    @Test
    fun signedParamsCarryTheMd5SignatureOfTheSortedParams() {
        val signed = ParamSigner.signBase64(mutableListOf("b" to "2", "a" to "1", "c" to ""))
        val query = "a=1" + hidden(74) + "b=2"
        val signature = (query + hidden(244) + SdkManager.getAppKey()).encodeUtf8().md5().hex()
        assertEquals(query + hidden(74) + hidden(2) + "=" + signature, signed.decodeBase64()!!.utf8())
    }

    // a server error passes through with its body left for the caller (also when the body is JSON, which the
    // interceptor re-reads to log it)
    @Test
    fun loggedResponsesKeepTheirBodies() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        val logging = HttpLoggingInterceptor.Builder().setEnabled(true).setLevel(LogLevel.BODY).build()
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        server.enqueue(MockResponse().setBody("{\"a\":1}").setHeader("Content-Type", "application/json"))
        client.newCall(Request.Builder().url(server.url("/x")).build()).execute().use {
            assertEquals(500, it.code)
            assertEquals("down", it.body!!.string())
        }
        client.newCall(Request.Builder().url(server.url("/y")).build()).execute().use {
            assertEquals(1, org.json.JSONObject(it.body!!.string()).getInt("a"))
        }
        server.shutdown()
    }

    // a client that allows caching keeps an answer for 28 days when the network check finds no
    // network (it always finds none here: the connectivity service's name is hidden text); the header's name and
    // value prefix are hidden texts, built from the same calls. The clients share one disk cache.
    @Test
    fun offlineAnswersAreCachedFor28Days() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody("x"))
        HttpServiceFactory.getCachedClient(allowCache = true).newCall(Request.Builder().url(server.url("/c")).build()).execute().use {
            assertEquals(NativeStringDecryptor.decryptToString(byteArrayOf(), 214) + 28 * 24 * 3600, it.header(decodeString(byteArrayOf(), 148)))
        }
        assertSame(HttpServiceFactory.getCachedClient(allowCache = true).cache, HttpServiceFactory.getCachedClient(true, true).cache)
        server.shutdown()
    }

    interface ItemApi {
        @GET("item")
        fun get(): Call<Item>
    }

    class Item(val n: Int)

    // the shared stack's envelope: the data of an answer with the success code is read as the item; another
    // code fails with it and the server's message. The envelope's field names are hidden texts, built from the
    // converter's own calls.
    @Test
    fun envelopeUnwrapsTheDataOrFailsWithTheServersCode() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        val code = NativeStringDecryptor.decryptToString(byteArrayOf(), 74)
        server.enqueue(MockResponse().setBody(JSONObject().put(code, 200).put(decodeString(byteArrayOf(), 182), JSONObject().put("n", 5)).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put(code, 500).put(NativeStringDecryptor.decryptToString(byteArrayOf(), 17), "busy").toString()))
        val api = ServiceFactory.createService(server.url("/").toString(), ItemApi::class.java, ServiceFactory.createConverterConfigurer(200))
        assertEquals(5, api.get().execute().body()!!.n)
        try {
            api.get().execute()
            fail()
        } catch (e: ApiException) {
            assertEquals(500, e.code)
            assertEquals("busy", e.detail)
        }
        server.shutdown()
    }
}
