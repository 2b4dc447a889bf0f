/*
 * Times each OkHttp call made through the rest of the chain and hands path, status code,
 * milliseconds and an optional error to a TimingListener. A 2xx response is reported with a null
 * error. Any other status gets an Exception whose message is built from two fields read from a
 * peeked copy of at most 1024 body bytes. A call that throws is reported with code 0 and the
 * throwable is rethrown, while a response is returned unchanged.
 */
package app.net.timing

import app.codec.decode.decodeString
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimingInterceptor(private val listener: TimingListener) : Interceptor {

    /**
     * Declared as a fun interface, so a lambda can serve as the listener.
     */
    fun interface TimingListener {
        fun report(path: String, code: Int, durationMs: Long, error: Throwable?)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // nanoTime is monotonic, and starting before proceed makes the measurement cover the whole
        // downstream chain.
        val start = System.nanoTime()
        val request = chain.request()
        val path = request.url.encodedPath

        // Catching here lets the duration be measured for failed calls as well as answered ones.
        val result = runCatching { chain.proceed(request) }
        // The conversion truncates, so 35,900,000 ns gives 35 ms.
        val duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)

        return result.fold(
            onSuccess = { response ->
                val code = response.code
                if (response.isSuccessful) {
                    listener.report(path, code, duration, null)
                } else {
                    // --- Prepare default values ---
                    var backendMessage = ""
                    // -1 together with an empty message marks that nothing was read from the body.
                    var backendCode = -1

                    // Peek a *copy so the connection stays open* for upper layers
                    response.peekBody(1024)?.use { body ->
                        val text = body.source().readUtf8()
                        // A body that is not a JSON object, including one cut off at the 1024-byte
                        // limit, throws here and is swallowed; fields assigned before the throw
                        // keep their values.
                        runCatching {
                            val json = JsonParser.parseString(text).asJsonObject
                            // tolerate missing fields without throwing
                            backendMessage = json.getAsJsonPrimitive(NativeStringDecryptor.decrypt(byteArrayOf(), 252))?.asString.orEmpty()
                            // A missing field yields null and falls back to -1, just as a missing
                            // message falls back to an empty string.
                            backendCode = json.getAsJsonPrimitive(NativeStringDecryptor.decrypt(byteArrayOf(), 225))?.asNumber?.toInt() ?: -1
                        }
                    }

                    // --- Build a concise error message ---
                    val reason = if (backendCode == -1 && backendMessage.isEmpty()) {
                        // Used only when neither field was found.
                        NativeStringDecryptor.decrypt(byteArrayOf(), 156)
                    } else {
                        "[" + backendCode + NativeStringDecryptor.decrypt(byteArrayOf(), 9) + backendMessage + ")"
                    }

                    // The exception is only passed to the listener, never thrown, and the response
                    // still goes back to the caller.
                    listener.report(path, code, duration, Exception(reason))
                }
                response
            },
            onFailure = { throwable ->
                val err = throwable ?: RuntimeException(
                    StringBuilder().append(decodeString(byteArrayOf(), 196)).append(path).append(']').toString()
                )
                listener.report(path, 0, duration, err)
                throw err // bubble exactly the cause (or the synthesized RuntimeException)
            }
        )
    }
}
