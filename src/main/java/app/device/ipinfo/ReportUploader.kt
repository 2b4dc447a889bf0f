/*
 * Sends a batch of cached event records as a JSON POST and turns the response into an IpInfoResult
 * wrapped in a Result. upload checks the batch with validateEntries and builds the URL by joining
 * the endpoint path onto a base URL from the shared container. It attaches two headers, each a
 * Base64 form string that FormParams builds from app, device and user fields. The OkHttp client is
 * created lazily and gets a gzip request interceptor only when the shared string flag is set.
 * Validation, request-building and network failures are logged and returned as Result.failure
 * rather than thrown.
 */
package app.device.ipinfo

import android.os.Build
import androidx.annotation.WorkerThread
import androidx.collection.ArrayMap
import app.analytics.sink.AppManager as SdkContainer
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.db.events.CacheRecord
import app.db.events.JsonUtils
import app.events.tasks.network.ServiceFactory
import app.events.tasks.network.interceptor.GzipRequestInterceptor
import com.jra.crypto.NativeStringDecryptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.encodeUtf8

object ReportUploader {

    private val debugEnabled = false

    /**
     * Built on first access from upload, not when the object loads, so the interceptor choice
     * follows the flag's value at that moment.
     */
    private val client by lazy {
        ServiceFactory.buildOkHttpClient(
            DebugInterceptorInstaller()
        )
    }

    private val endpoint = PathJoiner(decodeString(byteArrayOf(), 163))

    val mediaType: MediaType = decodeString(byteArrayOf(), 153).toMediaType()

    fun isEnabled(): Boolean {
        return debugEnabled
    }

    /**
     * Returns an empty string when the batch passes, otherwise a non-empty message. It checks the
     * user id first, then only the first record's event name. An empty list has no first record,
     * so first?.eventName is null and fails the second check.
     */
    private fun validateEntries(list: List<CacheRecord>): String {
        val appContext = SdkContainer.shared.eventRecord
        val key = appContext.userId
        if (key.isNullOrEmpty()) {
            return decodeString(byteArrayOf(), 83)
        }
        val first = list.firstOrNull()
        if (first?.eventName.isNullOrEmpty()) {
            return decodeString(byteArrayOf(), 69)
        }
        return ""
    }

    /**
     * The base URL is read again on every call, so a change to the container's text applies to the
     * next upload.
     */
    private fun resolveUrl(pathJoiner: PathJoiner): String {
        val baseUrl = SdkContainer.shared.stringFlag.text
        return pathJoiner.join(baseUrl)
    }

    /**
     * Because put skips empty values, a field such as an empty appInfo.second is left out of the
     * pair string entirely. The joined pairs are then UTF-8 encoded and Base64'd.
     */
    private fun buildDeviceInfo(): String {
        val appInfo = SdkContainer.shared.stringTriple
        val deviceInfo = SdkContainer.shared.stringPair
        val params = FormParams().apply {
            put(decodeString(byteArrayOf(), 198), appInfo.first)
            put(NativeStringDecryptor.decrypt(byteArrayOf(), 144), appInfo.second)
            put(decodeString(byteArrayOf(), 79), Build.BRAND)
            put(NativeStringDecryptor.decrypt(byteArrayOf(), 218), appInfo.third)
            put(NativeStringDecryptor.decrypt(byteArrayOf(), 44), deviceInfo.first)
            put(NativeStringDecryptor.decrypt(byteArrayOf(), 170), deviceInfo.second)
        }
        val encoded = params.encode().encodeUtf8().base64()
        params.clear()
        return encoded
    }

    /**
     * userId is already known to be non-empty because validation runs first, but an empty token is
     * dropped by put rather than sent as an empty pair.
     */
    private fun buildSignature(): String {
        val appContext = SdkContainer.shared.eventRecord
        val deviceInfo = SdkContainer.shared.stringPair
        val params = FormParams().apply {
            put(NativeStringDecryptor.decrypt(byteArrayOf(), 13), appContext.userId)
            put(decodeString(byteArrayOf(), 58), appContext.token)
        }
        val encoded = params.encode().encodeUtf8().base64()
        params.clear()
        return encoded
    }

    @WorkerThread
    fun upload(list: List<CacheRecord>): Result<IpInfoResult> {
        if (isEnabled()) {
            SdkContainer.shared.logger().warn(
                decodeString(byteArrayOf(), 40),
                decodeString(byteArrayOf(), 244)
            )
            val result = IpInfoResult()
            result.attempts = 1
            return Result.success(result)
        }
        val TAG = NativeStringDecryptor.decrypt(byteArrayOf(), 180)
        LogDispatcher.info(TAG)

        // error() turns a non-empty message into an IllegalStateException, so a rejected batch
        // takes the same logging and failure path as any other exception.
        val validationResult = runCatching {
            val message = validateEntries(list)
            if (!message.isNullOrEmpty()) {
                error(message)
            }
        }
        if (validationResult.isFailure) {
            val failure = validationResult.exceptionOrNull()
                ?: IllegalStateException(NativeStringDecryptor.decrypt(byteArrayOf(), 94))
            LogDispatcher.error(TAG, false, failure)
            return Result.failure(failure)
        }

        val json = JsonUtils.toJson(list)
        val payload = json.toRequestBody(mediaType)

        // toHttpUrl throws for a malformed joined URL. getOrElse then returns that failure from
        // upload through a non-local return.
        val request = runCatching {
            Request.Builder()
                .url(resolveUrl(endpoint).toHttpUrl())
                .header(decodeString(byteArrayOf(), 19), buildDeviceInfo())
                .header(NativeStringDecryptor.decrypt(byteArrayOf(), 31), buildSignature())
                .post(payload)
                .build()
        }.getOrElse {
            LogDispatcher.error(TAG, false, it)
            return Result.failure(it)
        }

        LogDispatcher.debug(TAG)
        val result = runCatching {
            // use closes the response after parsing, even when parse throws. Exceptions from
            // either execute or parse become the failure result.
            client.newCall(request).execute().use { IpInfoResult.parse(it) }
        }
        result.onFailure {
            SdkContainer.shared.logger().error(
                decodeString(byteArrayOf(), 96), decodeString(byteArrayOf(), 167), it
            )
            LogDispatcher.error(TAG, false, it)
        }
        if (result.isSuccess) {
            LogDispatcher.error(TAG, true, null)
        }
        return result
    }

    /**
     * encode walks the map by index, so pairs come out in ArrayMap's internal hash order, not in
     * the order of the put calls.
     */
    class FormParams {
        val params = ArrayMap<String, String>()

        /**
         * A repeated key overwrites the earlier value. An empty value neither adds a pair nor
         * removes an existing one.
         */
        fun put(key: String, value: String) {
            if (value.isNotEmpty()) {
                params[key] = value
            }
        }

        fun size() = params.size

        /**
         * Two entries produce key, separator, value, pair separator, key, separator, value. An
         * empty map yields an empty string with no separators.
         */
        fun encode(): String {
            if (params.isEmpty()) {
                return ""
            }
            val sb = StringBuilder(32)
            var index = 0
            val count = params.size
            while (index < count) {
                if (index > 0) {
                    sb.append(NativeStringDecryptor.decrypt(byteArrayOf(), 92))
                }
                sb.append(params.keyAt(index))
                sb.append(decodeString(byteArrayOf(), 243))
                sb.append(params.valueAt(index))
                index += 1
            }
            return sb.toString()
        }

        fun clear() {
            params.clear()
        }
    }

    /**
     * A null builder is ignored, leaving the client without the gzip interceptor.
     */
    private class DebugInterceptorInstaller() : Callback2<OkHttpClient.Builder> {
        override fun accept(builder: OkHttpClient.Builder?) {
            if (builder == null) return
            if (SdkContainer.shared.stringFlag.flag) {
                builder.addInterceptor(GzipRequestInterceptor())
            }
        }

    }
}
