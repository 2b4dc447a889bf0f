package com.sirenroomps.player

import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Test host: the app's API host (`ChannelInfo.host`, which the membership and account clients reach as
 * "https://<host>/"), a MockWebServer on 127.0.0.1 speaking TLS with a certificate made for 127.0.0.1. The JVM's
 * trust store, which stands for the device's, holds that certificate, so the app's own clients trust the server.
 * A path answers the last answer the test gave it (404 before); [requests] keeps what came in, in order.
 */
object SecureLocalServer {
    private val answers = ConcurrentHashMap<String, MockResponse>()
    val requests = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()

    val server: MockWebServer by lazy {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        val trust = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("local", certificate.certificate)
        }
        val file = File.createTempFile("local-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { trust.store(it, "local".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "local")
        MockWebServer().apply {
            useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests += request
                    return answers[request.requestUrl!!.encodedPath] ?: MockResponse().setResponseCode(404)
                }
            }
            start(InetAddress.getByName("127.0.0.1"), 0)
        }
    }

    /** The host the app's settings take ("127.0.0.1:<port>"). */
    val host: String get() = "127.0.0.1:${server.port}"

    fun answer(path: String, json: String) {
        answers[path] = MockResponse().setBody(json)
    }
}
