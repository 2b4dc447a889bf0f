/*
 * Performs a blocking HTTP GET for IP information and parses the JSON reply into an IpInfo. One
 * lazily built OkHttpClient is shared by every call. fetch returns a Result in every case it
 * catches instead of throwing.
 */
package app.device.ipinfo

import androidx.annotation.WorkerThread
import app.db.events.JsonUtils
import app.codec.decode.decodeString
import app.events.tasks.network.ClientConfig
import app.network.adapter.DebugLogger as LogWriterImpl
import com.jra.crypto.NativeStringDecryptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object ConfigFetcher {

    /**
     * Built on first use, so the debug flag is read only once; changing it later neither adds nor
     * removes body logging.
     */
    private val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
        if (ClientConfig.instanceLazy().isDebugEnabled) {
            val interceptor = HttpLoggingInterceptor(LogWriterImpl())
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(interceptor);
        }
        builder.build()
    }

    @WorkerThread
    fun fetch(): Result<IpInfo> {
        val request = Request.Builder()
            .url( NativeStringDecryptor.decryptToString(byteArrayOf(), 64))
            .header( NativeStringDecryptor.decryptToString(byteArrayOf(), 187),  decodeString(byteArrayOf(), 237))
            .build()

        val result = try {
            client.newCall(request).execute()
        } catch (e: Throwable) {
            // Failures from execute return at once, before any response exists that would need
            // closing.
            return Result.failure(e)
        }

        return runCatching {
            // use closes the response whether parsing succeeds or throws.
            result.use {
                // The body is read before the status check so the error for a non-2xx reply can
                // include it.
                val body = result.body?.string()
                if (!result.isSuccessful) {
                    throw RuntimeException( decodeString(byteArrayOf(), 66) + result.code +  decodeString(byteArrayOf(), 60) + body)
                }
                // When Gson yields null, as for an empty or absent body, a default IpInfo is
                // returned rather than a failure.
                JsonUtils.gson.fromJson(body, IpInfo::class.java) ?: IpInfo()
            }
        }
    }
}
