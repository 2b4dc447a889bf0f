/*
 * Builds Retrofit service proxies over OkHttp clients that all share one dispatcher and one 10 MiB
 * disk cache under the app's cache directory. createService builds a fresh client on each call and
 * lets the caller adjust the builder last, while createServiceWithOptions reuses a client stored
 * per redirect and cache flag pair. Every client gets a header interceptor, a body-level logger
 * and a timing interceptor, in that order, and connects directly unless SdkManager allows proxies.
 * normalizeJson separately rewrites a JSON reply that carries an encrypted field, putting the
 * decrypted array or object back into it.
 */
package app.coroutine

import android.os.Build
import androidx.collection.ArrayMap
import app.codec.decode.decodeString
import app.events.tasks.network.converter.DeferredCallAdapterFactory as CallAdapterFactories
import app.net.timing.RequestTimingLogger
import app.net.timing.TimingInterceptor
import app.databinding5.SdkManager
import app.keyboard.AesCrypto
import app.keyboard.AppContextHolder
import app.keyboard.network.util.BackoffAction as NetworkStatusHelper
import app.keyboard.ValueStore
import app.network.response.ResultCallback
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory as RxCallAdapters
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpServiceFactory {

    /**
     * Passed as both key arguments to AesCrypto.decrypt in normalizeJson; resolved once, when the
     * object is first initialized.
     */
    private val DEFAULT_TAG: String =
        NativeStringDecryptor.decryptToString(
            byteArrayOf(), 198
        )

    private val clientCache = ArrayMap<String, OkHttpClient>()
    /**
     * Created on first use, then handed to every client, so all of them share one thread pool and
     * one set of request limits.
     */
    private val dispatcherLazy: Lazy<Dispatcher> = lazy { Dispatcher() }
    // One disk cache for all the clients: two caches must not share its directory
    private var cache: Cache? = null

    /**
     * Each call builds a new OkHttpClient; opener runs after all default settings, so it can
     * override them.
     */
    fun <T : Any> createService(
        baseUrl: String, serviceClass: Class<T>,
        opener: ResultCallback<OkHttpClient.Builder>? = null
    ): T {
        val client: OkHttpClient = createClient(opener)
        val retrofit: Retrofit = buildRetrofit(baseUrl, client)
        return retrofit.create(serviceClass)
    }

    private fun getDispatcher(): Dispatcher {
        return dispatcherLazy.value
    }

    /**
     * Returns the same client for a repeated flag pair, e.g. (false, true) maps to key
     * "false:true"; the lock keeps two threads from building two clients for one key.
     */
    @Synchronized
    fun getCachedClient(
        followRedirects: Boolean = false,
        allowCache: Boolean = false
    ): OkHttpClient {
        val key = buildCacheKey(followRedirects, allowCache)
        val cachedClient = clientCache[key]
        if (cachedClient != null) return cachedClient
        val client = createClient { applyClientOptions(followRedirects, allowCache, it) }
        clientCache[key] = client
        return client
    }

    /**
     * Interceptors run in the order they are added, so the header is set before the logger sees
     * the request and the timing interceptor sits closest to the network. The opener's builder
     * changes apply on top of all the defaults.
     */
    fun createClient(opener: ResultCallback<OkHttpClient.Builder>? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.dispatcher(getDispatcher())

        val sdkManager = SdkManager.getInstance()
        // Without permission, the selector returns only a direct connection for every URI.
        if (!sdkManager.isProxyAllowed()) {
            builder.proxySelector(NoProxySelector())
        }

        val cacheDir =
            File(AppContextHolder.getContext().cacheDir, NativeStringDecryptor.decryptToString(
            byteArrayOf(), 165
        ))
        // The Cache is made at most once, under the object lock, and then reused; the directory is
        // computed on every call, but only the first call's value takes effect.
        builder.cache(synchronized(this) { cache ?: Cache(cacheDir, (10 * 1024 * 1024).toLong()).also { cache = it } })

        val sb = StringBuilder()
        sb.append(NativeStringDecryptor.decryptToString(
            byteArrayOf(), 92
        ))

        // The header value is the decoded prefix followed by the SDK level and a semicolon, e.g.
        // prefix + "33;".
        val headerValue = sb.append(Build.VERSION.SDK_INT).append(';').toString()

        builder.addInterceptor(HeaderInterceptor(headerValue))

        // Connecting fails after 10 s, but reads and writes may each stall for up to 300 s.
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(300, TimeUnit.SECONDS)
        builder.readTimeout(300, TimeUnit.SECONDS)

        builder.retryOnConnectionFailure(true)

        val logger = HttpLoggingInterceptor(LogListener())
        logger.setLevel(HttpLoggingInterceptor.Level.BODY)
        builder.addInterceptor(logger)

        builder.addInterceptor(TimingInterceptor(RequestTimingLogger()))

        if (opener != null) opener.accept(builder)

        return builder.build()
    }

    /**
     * Input comes back unchanged when it is empty, when the checked key is absent, or when the
     * read value is empty; otherwise the decrypted text is put back into the object, and the
     * object is serialized again. Input that is not JSON throws JSONException, as does getString
     * when the key it reads is missing.
     */
    @Throws(JSONException::class)
    fun normalizeJson(input: String): String {
        if (input.isNotEmpty()) {
            val jsonObject = JSONObject(input)
            if (jsonObject.has(NativeStringDecryptor.decryptToString(
                    byteArrayOf(), 64
                ))) {
                val opt = jsonObject.getString(decodeString(
                    byteArrayOf(), 81
                ))
                if (opt.isNotEmpty()) {
                    val decodedBase64: String =
                        AesCrypto.decrypt(opt, DEFAULT_TAG, DEFAULT_TAG)
                    // The prefix check chooses whether the decrypted text is parsed as a JSON
                    // array or a JSON object; either parse throws JSONException on malformed text.
                    if (decodedBase64.startsWith(NativeStringDecryptor.decryptToString(
                            byteArrayOf(), 5
                        ))) {
                        jsonObject.put(decodeString(
                            byteArrayOf(), 238
                        ), JSONArray(decodedBase64))
                    } else {
                        jsonObject.put(NativeStringDecryptor.decryptToString(
                            byteArrayOf(), 0
                        ), JSONObject(decodedBase64))
                    }
                    return jsonObject.toString()
                }
            }
        }
        return input
    }

    fun buildRetrofit(
        baseUrl: String,
        client: OkHttpClient
    ): Retrofit {
        // Call adapters are tried in the order added, so the RxJava 3 adapter, which subscribes on
        // the IO scheduler, gets the first chance at each return type before the deferred adapter;
        // Gson converts the bodies.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxCallAdapters.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
    }

    private fun applyClientOptions(
        followRedirects: Boolean,
        allowCache: Boolean,
        builder: OkHttpClient.Builder
    ) {
        // Only turns redirects off; passing true keeps OkHttp's default, which already follows
        // them.
        if (!followRedirects) {
            builder.followRedirects(false)
            builder.followSslRedirects(false)
        }
        if (allowCache) {
            // Added through the opener, so it runs after the default interceptors.
            builder.addInterceptor(CacheControlInterceptor())
        }
    }

    private fun buildCacheKey(
        followRedirects: Boolean,
        allowCache: Boolean
    ): String {
        return "${followRedirects}:${allowCache}"
    }

    /**
     * Works like createService, but the client comes from getCachedClient, so services with the
     * same flags share one client.
     */
    fun <T : Any> createServiceWithOptions(
        baseUrl: String, serviceClass: Class<T>, followRedirects: Boolean = false,
        allowCache: Boolean = false
    ): T {
        val client: OkHttpClient = getCachedClient(followRedirects, allowCache)
        val retrofit: Retrofit = buildRetrofit(baseUrl, client)
        return retrofit.create(serviceClass)
    }

    class CacheControlInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The request goes out unchanged; only the response headers are rewritten, after the
            // network call returns.
            var response = chain.proceed(chain.request())
            // Replaces the response's cache header with a 28-day max age when the check fails
            if (!NetworkStatusHelper.isNetworkConnected()) {
                // 28 days is 2419200 seconds, appended as text after the header value's prefix.
                val cacheMaxAge =
                    TimeUnit.DAYS.toSeconds(28L)
                response = response.newBuilder()
                    .removeHeader(decodeString(
                            byteArrayOf(), 39
                        ))
                    .header(decodeString(
                            byteArrayOf(), 148
                        ), NativeStringDecryptor.decryptToString(
                        byteArrayOf(), 214
                    ) + cacheMaxAge)
                    .build()
            }
            return response
        }
    }

    class HeaderInterceptor(val headerValue: String) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // With an empty value the request passes through untouched; otherwise header()
            // replaces any existing value of that name.
            if (headerValue.isNotEmpty()) {
                val newRequest = request
                    .newBuilder()
                    .header(
                        decodeString(
                            byteArrayOf(), 158
                        ), headerValue
                    )
                    .method(request.method, request.body)
                    .build()
                return chain.proceed(newRequest)
            }
            return chain.proceed(request)
        }
    }

    class LogListener : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // Every line from HttpLoggingInterceptor, full bodies included at BODY level, goes to
            // ValueStore.logDebug under one fixed tag.
            ValueStore.logDebug(
                decodeString(
                    byteArrayOf(), 135
                ),
                message
            )
        }
    }

    class NoProxySelector : ProxySelector() {
        override fun select(uri: URI?): List<Proxy> {
            // NO_PROXY makes OkHttp connect directly even when the device has a system proxy.
            return arrayListOf<Proxy>(Proxy.NO_PROXY)
        }

        /**
         * There is only the direct route, so a failure has no other proxy to fall back to.
         */
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        }
    }

}
