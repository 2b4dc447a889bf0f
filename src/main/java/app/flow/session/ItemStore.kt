package app.flow.session

import app.codec.decode.decodeString
import app.net.form.AppConfig
import app.net.form.AppPrefs
import app.net.form.RouterException
import app.net.form.SessionState
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8

class ItemStore private constructor() {

    // Each fetched user info is handed on together with the given record.
    fun userInfoFor(record: RemoteRecord): Flow<UserInfo> = ItemStore.userInfoFlow()
        .onEach { user -> ItemStore.onUserInfo(record, user) }

    // Restores user info from its Base64-encoded JSON form; failures are ignored.
    fun restoreUserInfo(encoded: String) {
        try {
            val uiEntity = encoded.decodeBase64()?.utf8()
                ?.let { AppConfig.getInstance().gson().fromJson(it, UserInfo::class.java) }
            if (uiEntity?.hasAnyInfo() == true) {
                ItemStore.getInstance().value = uiEntity
            }
        } catch (e: Throwable) {
        }
    }

    private fun fetchResponse(): Result<UserInfo> = runCatching {
        val url = SessionState.buildUrl(decodeString(byteArrayOf(), 146)).toHttpUrl()
        val request = Request.Builder().url(url)
            .header(decodeString(byteArrayOf(), 18), AppConfig.getInstance().authToken())
            .header(decodeString(byteArrayOf(), 9), AppConfig.getInstance().clientId())
            .get().build()
        AppConfig.getInstance().client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val body = response.body?.source()?.use { it.readUtf8() }
                throw IOException(NativeStringDecryptor.decryptToString(byteArrayOf(), 206) + body)
            }
            val body = response.body?.source()
                ?: throw IOException(decodeString(byteArrayOf(), 15))
            body.use { source ->
                val text = source.readUtf8()
                val envelope = JsonParser.parseString(text).asJsonObject
                val code = envelope.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 102)).asInt
                if (code != 200) {
                    if (code == 401) {
                        ItemStore.onUnauthorized()
                    }
                    throw RouterException(code, text, null)
                }
                val dataJson = envelope.getAsJsonObject(decodeString(byteArrayOf(), 162))
                val user = AppConfig.getInstance().gson().fromJson(dataJson, UserInfo::class.java)
                if (user?.hasAnyInfo() == true) {
                    AppPrefs.getInstance().saveEighthText(dataJson.toString().encodeUtf8().base64())
                }
                user
            }
        }
    }

    suspend fun collectFetch(collector: FlowCollector<UserInfo>) {
        val result = withContext(Dispatchers.IO) { fetchResponse() }
        result.onSuccess { collector.emit(it) }.onFailure { throw it }
    }
}
