/*
 * Builds OkHttp clients and Retrofit services from settings held in ClientConfig.
 * buildOkHttpClient applies the shared dispatcher, proxy rule, disk cache, header interceptor and
 * timeouts, then hands the builder to an optional configurer. getClient caches such clients by
 * redirect and logging flags under a lock. buildRetrofit lets a converter configurer add its
 * converters before the call adapters are registered. decryptBody decrypts a Base64 field of a
 * JSON body with a key read from ClientConfig and stores the result back as parsed JSON.
 */
package app.events.tasks.network

import android.os.Build
import androidx.collection.ArrayMap
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.core.provider.AppContextHolder
import app.core.provider.LoggerProvider
import app.events.tasks.network.converter.DeferredCallAdapterFactory
import app.events.tasks.network.converter.envelope.JsonResponseConverterFactory
import app.events.tasks.network.converter.adapter.CallAdapterFactory
import app.network.adapter.DebugLogger as LogWriterImpl
import com.google.gson.Gson
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.ByteString.Companion.decodeBase64
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    /**
     * Keyed by buildCacheKey and touched only inside the synchronized getClient, so it holds at
     * most one client per flag pair.
     */
    private val clientCache = ArrayMap<String, OkHttpClient>()
    /**
     * Created on first use and then shared by every client built here, so all of them draw on one
     * pool of calls and its limits.
     */
    private val dispatcherLazy = lazy {
        Dispatcher()
    }

    private val dispatcher: Dispatcher
        get() = dispatcherLazy.value

    /**
     * Default converter step for buildRetrofit: plain Gson conversion, with null builders ignored.
     */
    val gsonConfigurer: Callback2<Retrofit.Builder> = object : Callback2<Retrofit.Builder> {
        override fun accept(builder: Retrofit.Builder?) {
            if (builder == null) {
                return
            }
            builder.addConverterFactory(GsonConverterFactory.create(ServiceFactory.gson))
        }
    }

    /**
     * Behaves like ConverterConfigurer(1), but as one shared instance.
     */
    val altGsonConfigurer: Callback2<Retrofit.Builder> = object : Callback2<Retrofit.Builder> {
        override fun accept(builder: Retrofit.Builder?) {
            if (builder == null) {
                return
            }
            builder.addConverterFactory(
                JsonResponseConverterFactory.create(
                    ServiceFactory.gson,
                    GsonConverterFactory.create(ServiceFactory.gson),
                    1 // ConverterConfigurer mode
                )
            )
        }
    }


    /**
     * Returns a new instance on every call.
     */
    fun createConverterConfigurer(mode: Int): Callback2<Retrofit.Builder> {
        return ConverterConfigurer(mode)
    }

    /**
     * Only four keys can occur, one per flag pair; e.g. allowRedirects=true, debugLogging=false
     * gives 'r', '1', the decoded separator, '0'. Concurrent callers passing the same flags get
     * the same client.
     */
    @Synchronized
    fun getClient(allowRedirects: Boolean = false, debugLogging: Boolean = false): OkHttpClient {
        val key = buildCacheKey(allowRedirects, debugLogging)
        clientCache.get(key)?.let { return it }
        val client = buildOkHttpClient { builder ->
            configureClient(allowRedirects, debugLogging, builder)
        }
        clientCache.put(key, client)
        return client
    }

    fun buildRetrofit(
        baseUrl: String,
        client: OkHttpClient,
        configurer: Callback2<Retrofit.Builder> = gsonConfigurer
    ): Retrofit {
        // Converters added by the configurer come first; Retrofit asks factories in the order they
        // were added and uses the first that handles a type.
        val builder = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)

        configurer.accept(builder)

        // The RxJava adapter subscribes calls on Schedulers.io(), so Rx-returning calls run off
        // the caller's thread.
        val baseWithAdapters = builder
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addCallAdapterFactory(CallAdapterFactory())

        // The deferred adapter is appended last, so it only handles return types that the two
        // earlier factories decline.
        val finalBuilder = if (ClientConfig.instance.isEnabled) {
            baseWithAdapters.addCallAdapterFactory(DeferredCallAdapterFactory.create())
        } else {
            baseWithAdapters
        }

        return finalBuilder.build()
    }

    private fun configureClient(allowRedirects: Boolean, debugLogging: Boolean, builder: OkHttpClient.Builder) {
        // Both plain and HTTPS redirects are turned off, so a 3xx response reaches the caller as
        // is.
        if (!allowRedirects) {
            builder.followRedirects(false)
            builder.followSslRedirects(false)
        }
        // This flag only writes a debug log line; body logging depends on ClientConfig's debug
        // setting in buildOkHttpClient.
        if (debugLogging) {
            LoggerProvider.logger.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 23), decodeString(byteArrayOf(), 178))
        }
    }

    private fun buildCacheKey(allowRedirects: Boolean, debugLogging: Boolean): String {
        return buildString {
            append('r')
            append(if (allowRedirects) 1 else 0)
            append(decodeString(byteArrayOf(), 253))
            append(if (debugLogging) 1 else 0)
        }
    }

    /**
     * Each access calls the provider again, so callers get whatever Gson it returns at that
     * moment.
     */
    val gson: Gson
        get() = ClientConfig.instance.getGsonProvider().call()

    /**
     * Used as the key source in decryptBody.
     */
    private val SECRET: String
        get() = ClientConfig.instance.getBaseUrl()

    /**
     * Every call returns a new client; only the dispatcher is reused across calls.
     */
    fun buildOkHttpClient(configurer: Callback2<OkHttpClient.Builder>? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.dispatcher(dispatcher)
        val config = ClientConfig.instance
        // Outside debug mode every connection goes direct, so system proxy settings are ignored.
        if (!config.isDebugEnabled) {
            builder.proxySelector(DirectProxySelector())
        }
        val ctx = AppContextHolder.appContext
        if (ctx != null) {
            // Set only when an app context is available; the cache is capped at 10 * 1024 * 1024 =
            // 10,485,760 bytes.
            val cacheDir = File(ctx.getCacheDir(), decodeString(byteArrayOf(), 255))
            builder.cache(Cache(cacheDir, 10 * 1024 * 1024L))
        }
        // The value is a decoded prefix, then the SDK level, then ';', e.g. SDK 33 yields prefix +
        // "33;", so it is never empty here.
        builder.addInterceptor(HeaderInterceptor(decodeString(byteArrayOf(), 30) + Build.VERSION.SDK_INT + ';'))
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        // Added after HeaderInterceptor, so the logged request already carries that header; BODY
        // level writes full request and response bodies.
        if (config.isDebugEnabled) {
            val loggingInterceptor = HttpLoggingInterceptor(LogWriterImpl())
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        // Runs last, so a configurer can override any setting above.
        configurer?.accept(builder)
        return builder.build()
    }

    fun decryptBody(jsonStr: String): String {
        // Empty input, a missing field or an empty field value return the body unchanged; any
        // other input must be valid JSON or JSONObject throws.
        if (jsonStr.isEmpty()) {
            return jsonStr
        }
        val json = JSONObject(jsonStr)
        if (!json.has(NativeStringDecryptor.decryptToString(byteArrayOf(), 219))) {
            return jsonStr
        }
        var encryptedStr = json.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 219))
        if (encryptedStr.isEmpty()) {
            return jsonStr
        }
        // If Base64 decoding fails, decryption is skipped and the raw field value goes on to the
        // JSON parsing below.
        val encryptedBytes = encryptedStr.decodeBase64()
        if (encryptedBytes != null) {
            val salt: String = SECRET
            // The key is the first 16 chars of SECRET; a shorter value gets the decoded filler
            // repeated once per missing char, e.g. 10 chars adds 6 repeats.
            var key: String = salt.take(16)
            if (key.length < 16) {
                key += decodeString(byteArrayOf(), 16).repeat(16 - key.length)
            }
            val charset = Charset.forName(decodeString(byteArrayOf(), 4))
            val decryptResult = runCatching {
                val keyBuf = key.toByteArray(charset)
                val skeySpec = SecretKeySpec(keyBuf, decodeString(byteArrayOf(), 26))
                val cipher = Cipher.getInstance(decodeString(byteArrayOf(), 203))
                // The IV is built from the same bytes as the key.
                val saltBuf = key.toByteArray(charset)
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(saltBuf))
                cipher.doFinal(encryptedBytes.toByteArray())
            }
            // A failed decryption is logged and leaves encryptedStr as it was; a null or empty
            // result also leaves it unchanged.
            decryptResult
                .onFailure { LoggerProvider.logger.w(NativeStringDecryptor.decryptToString(byteArrayOf(), 39), NativeStringDecryptor.decryptToString(byteArrayOf(), 50), it) }
                .onSuccess { bytes ->
                    if (bytes != null && bytes.isNotEmpty()) {
                        encryptedStr = String(bytes, charset)
                    }
                }
        }
        // The text is stored as a JSONArray under one key when it starts with the decoded prefix,
        // otherwise as a JSONObject under another, so either branch throws if the text does not
        // parse.
        if (encryptedStr.startsWith(NativeStringDecryptor.decryptToString(byteArrayOf(), 115))) {
            json.put(NativeStringDecryptor.decryptToString(byteArrayOf(), 135), JSONArray(encryptedStr))
        } else {
            json.put(NativeStringDecryptor.decryptToString(byteArrayOf(), 118), JSONObject(encryptedStr))
        }
        return json.toString()
    }

    /**
     * Builds a fresh client on each call, unlike createServiceWithClient; a null configurer falls
     * back to gsonConfigurer.
     */
    fun <T> createService(baseUrl: String, c: Class<T>, configurer: Callback2<Retrofit.Builder>? = null): T {
        val client = buildOkHttpClient(null)
        return buildRetrofit(baseUrl, client, configurer ?: gsonConfigurer).create(c)
    }

    fun <T> createServiceWithClient(
        baseUrl: String,
        c: Class<T>,
        allowRedirects: Boolean = false,
        debugLogging: Boolean = false
    ): T {
        // Reuses the cached client for these flags and always uses the default Gson converter.
        val client = getClient(allowRedirects, debugLogging)
        return buildRetrofit(baseUrl, client).create(c)
    }

    fun <T> createServiceWithConfig(
        baseUrl: String,
        c: Class<T>,
        configurer: Callback2<OkHttpClient.Builder>? = null
    ): T {
        // The configurer here shapes the client only; conversion always uses gsonConfigurer.
        val client = buildOkHttpClient(configurer)
        return buildRetrofit(baseUrl, client).create(c)
    }

    class DirectProxySelector : ProxySelector() {
        /**
         * Returns NO_PROXY for every URI, including null.
         */
        override fun select(uri: URI?): List<Proxy> {
            return arrayListOf(Proxy.NO_PROXY)
        }

        /**
         * Left empty, so failed connections are not reported anywhere.
         */
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        }
    }

    /**
     * Sets the header named by the decoded string to headerValue on each request, replacing any
     * earlier value of that name; an empty headerValue passes the request through untouched.
     */
    class HeaderInterceptor(val headerValue: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request = if (headerValue.isNotEmpty()) {
                // Rebuilding keeps the original method and body, so only the header changes.
                original.newBuilder()
                    .header(decodeString(byteArrayOf(), 185), headerValue)
                    .method(original.method, original.body)
                    .build()
            } else {
                original
            }
            return chain.proceed(request)
        }
    }
}
