package app.flow.session

import app.codec.decode.decodeString
import app.net.form.AppConfig
import app.flow.SessionState
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Requests the update info for [username] on the IO dispatcher and emits the parsed record;
 * a failed request is rethrown from the flow.
 */
fun updateInfoFlow(username: String): Flow<RemoteRecord> = flow {
    val userInfo = withContext(Dispatchers.IO) {
        val sessionState = SessionState.instance
        val baseUrl = decodeString(byteArrayOf(), 122)
        val endpoint = baseUrl.toHttpUrl().newBuilder()
            .addQueryParameter(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 198),
                sessionState.token
            )
            .addQueryParameter(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 113),
                sessionState.path
            )
            .addQueryParameter(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 209),
                username
            )
            .addQueryParameter(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 142),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 61)
            )
            .build()

        val request = Request.Builder().url(endpoint).build()
        runCatching {
            val call = AppConfig.networkModule.client().okHttpClient().newCall(request)
            call.execute().use {
                if (it.isSuccessful) {
                    it.body?.source()?.use { source ->
                        val json = JsonParser.parseString(source.readUtf8()).asJsonObject
                        RemoteRecord(
                            key = json.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 151)).asString,
                            version = json.get(decodeString(byteArrayOf(), 48)).asLong,
                            title = json.get(decodeString(byteArrayOf(), 100)).asString,
                            label = json.get(decodeString(byteArrayOf(), 108)).asString,
                            value = json.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 73)).asString,
                            type = json.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 177)).asString
                        )
                    } ?: throw IOException(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 51)
                    )
                } else {
                    val errorMessage = it.body?.source()?.use { source -> source.readUtf8() }
                    throw IOException(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 100) +
                            errorMessage
                    )
                }
            }
        }
    }
    emit(userInfo.getOrThrow())
}
