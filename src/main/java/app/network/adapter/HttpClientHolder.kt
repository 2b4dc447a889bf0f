/*
 * Holds shared networking pieces: a tag, an Int-keyed map of OkHttpClient instances, a Dispatcher
 * created once on first access, and an interceptor that adds one header to outgoing requests.
 */
package app.network.adapter

import androidx.collection.ArrayMap
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * 网络请求客户端单例
 */
internal object HttpClientHolder {
    private val tag = decodeString(byteArrayOf(), 95)

    private val instance = ArrayMap<Int, OkHttpClient>()

    /**
     * lazy accepts DispatcherProvider as its initializer because the object implements () ->
     * Dispatcher, so invoke runs only on the first read.
     */
    val dispatcher by lazy(DispatcherProvider)

    object DispatcherProvider: () -> Dispatcher {
        override fun invoke(): Dispatcher {
            return Dispatcher()
        }
    }

    class HeaderInterceptor(private val headerValue: String): Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // An empty headerValue leaves the request untouched; otherwise header replaces any
            // existing header with the same decrypted name.
            return if (headerValue.isNotEmpty()) {
                // method is given the original method and body, so both survive the rebuild.
                val request = originalRequest.newBuilder()
                    .header(NativeStringDecryptor.decryptToString(byteArrayOf(), 19), headerValue)
                    .method(originalRequest.method, originalRequest.body)
                    .build()

                chain.proceed(request)
            } else {
                chain.proceed(originalRequest)
            }
        }
    }
}
