/*
 * Holds HTTP settings built through a nested Builder. The Builder creates one HttpConfig up front,
 * and each setter mutates it and returns the Builder, so build returns that same instance and
 * later Builder calls still change it.
 */
package app.http.config

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class HttpConfig private constructor() {
    var enabled: Boolean = false
    var baseUrl: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 160)
        private set
    /**
     * Timeout is in milliseconds, defaulting to 30 seconds when the Builder does not set it.
     */
    var timeoutMillis: Long = 30_000
        private set
    var retryCount: Int = 30
        private set
    var hosts: List<String> = emptyList()
    var agent: String = ""

    class Builder {
        private val config = HttpConfig()

        fun enabled(enabled: Boolean) = apply { config.enabled = enabled }
        fun baseUrl(url: String) = apply { config.baseUrl = url }
        fun timeoutMillis(millis: Long) = apply { config.timeoutMillis = millis }
        fun retryCount(count: Int) = apply { config.retryCount = count }
        fun hosts(hosts: List<String>) = apply { config.hosts = hosts }

        fun build() = config
    }

    companion object {
        @JvmField
        val defaultHost = NativeStringDecryptor.decryptToString(byteArrayOf(), 105)
        @JvmField
        val defaultAgent = decodeString(byteArrayOf(), 126)
    }
}
