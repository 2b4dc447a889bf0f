/*
 * Keeps one process-wide signed-in record, user info and session state in companion-held state
 * flows, and fetches user info from the server over OkHttp. userInfoStream sets the session to
 * Starting, sends a WeChat auth request, then waits for the next non-null record that saveRecord
 * writes. Fetching runs on the IO dispatcher, and each fetched user is stored with its record
 * before the session moves to Connected. A 401 code in the response envelope clears the record and
 * user and sets Stopped. Fetched info is also persisted as Base64 JSON through AppPrefs, and
 * restoreUserInfo reads that form back.
 */
package app.flow.session

import app.codec.decode.decodeString
import app.sdk.account.core.client.api.AppConfig
import app.net.form.AppPrefs
import app.net.form.RouterException
import app.net.form.SessionState
import com.google.gson.JsonParser
import com.jra.crypto.NativeStringDecryptor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import app.global.AppHolder
import app.wxlogin.WxConfigStore
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Built only through the lazy companion instance, and all state lives in the companion, so any
 * instance would share it.
 */
class ItemStore private constructor() {

    // Each fetched user info is handed on together with the given record.
    fun userInfoFor(record: RemoteRecord): Flow<UserInfo> = ItemStore.userInfoFlow()
        .onEach { user -> ItemStore.onUserInfo(record, user) }

    // Restores user info from its Base64-encoded JSON form; failures are ignored.
    fun restoreUserInfo(encoded: String) {
        try {
            // An invalid Base64 string yields null and skips parsing, while malformed JSON throws
            // and is swallowed below.
            val uiEntity = encoded.decodeBase64()?.utf8()
                ?.let { AppConfig.getInstance().gson().fromJson(it, UserInfo::class.java) }
            // Info without content is not stored, so an empty restore leaves the current state as
            // it was.
            if (uiEntity?.hasAnyInfo() == true) {
                ItemStore.userInfoState.value = uiEntity
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * This is a blocking call, so it must run off the main thread, as collectFetch does; every
     * failure, including RouterException, ends up in the Result instead of escaping.
     */
    private fun fetchResponse(): Result<UserInfo> = runCatching {
        val url = SessionState.buildUrl(decodeString(byteArrayOf(), 146)).toHttpUrl()
        val request = Request.Builder().url(url)
            .header(decodeString(byteArrayOf(), 18), AppConfig.getInstance().authToken())
            .header(decodeString(byteArrayOf(), 9), AppConfig.getInstance().clientId())
            .get().build()
        // use closes the response on every path, including the throws inside.
        AppConfig.getInstance().client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val body = response.body?.source()?.use { it.readUtf8() }
                // On a non-2xx HTTP status the body is read only to build the failure message.
                throw IOException(NativeStringDecryptor.decryptToString(byteArrayOf(), 206) + body)
            }
            val body = response.body?.source()
                ?: throw IOException(decodeString(byteArrayOf(), 15))
            body.use { source ->
                val text = source.readUtf8()
                val envelope = JsonParser.parseString(text).asJsonObject
                // A successful HTTP call can still carry its own error code in the envelope, and
                // only 200 counts as success; for example, 401 clears the session first and then
                // throws.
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
                    // Only the data object is persisted, in the same Base64-of-UTF-8 form that
                    // restoreUserInfo decodes.
                    AppPrefs.getInstance().saveEighthText(dataJson.toString().encodeUtf8().base64())
                }
                // The user is returned even without info; only the persisting is skipped.
                user
            }
        }
    }

    suspend fun collectFetch(collector: FlowCollector<UserInfo>) {
        val result = withContext(Dispatchers.IO) { fetchResponse() }
        // Failures are rethrown into the collecting flow, so collectors receive them as
        // exceptions.
        result.onSuccess { collector.emit(it) }.onFailure { throw it }
    }

    fun isLoggedIn(): Boolean = record.value != null

    /** The session states, under the name saveUpdateInfo calls. */
    fun getSessionRegistry(): SessionStateHolder = sessions

    fun recordFlow(): Flow<RemoteRecord?> = record

    fun userInfoFlow(): Flow<UserInfo> = ItemStore.userInfoFlow()

    /**
     * Starts a WeChat sign-in and, once its new record is saved (saveUpdateInfo), emits the user info fetched for it.
     * Without the WeChat app (or when WeChat refuses the request) the session fails and the flow throws a
     * RouterException with code -100.
     */
    fun userInfoStream(): Flow<UserInfo> = flow {
        // Starting is set before any check, so observers see it even when the request fails right
        // after.
        sessions.setState(SessionStateHolder.SessionState.Starting)
        val api = WXAPIFactory.createWXAPI(AppHolder.application, WxConfigStore.getWxAppId(), true)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // Because || short-circuits, sendReq is only attempted when WeChat is installed.
        if (!api.isWXAppInstalled || !api.sendReq(req)) {
            val failure = SessionStateHolder.SessionState.Failure(-100, "wechat not installed")
            sessions.setState(failure)
            throw RouterException(failure.code, failure.message, null)
        }
        // drop(1) skips the record already current at collection, so only a record written after
        // the request resumes the flow, and first() suspends until that record arrives.
        emitAll(userInfoFor(record.drop(1).filterNotNull().first()))
    }

    companion object {
        val instance: ItemStore by lazy { ItemStore() }

        // The signed-in record and user info; both are cleared when the server answers 401.
        private val record = MutableStateFlow<RemoteRecord?>(null)
        /**
         * This flow is public, so restoreUserInfo and outside code write to it directly.
         */
        val userInfoState = MutableStateFlow<UserInfo?>(null)
        private val sessions = SessionStateHolder()

        fun sessionStates(): Flow<SessionStateHolder.SessionState> = sessions.getState

        /** The signed-in user's info, fetched from the server with the account token. */
        fun userInfoFlow(): Flow<UserInfo> = flow { instance.collectFetch(this) }

        /**
         * The record and user are set before Connected, so a Connected observer finds both already
         * in place.
         */
        fun onUserInfo(record: RemoteRecord, user: UserInfo) {
            this.record.value = record
            userInfoState.value = user
            sessions.setState(SessionStateHolder.SessionState.Connected(record))
        }

        /** Keeps the signed-in record (saveUpdateInfo). */
        fun saveRecord(store: ItemStore, record: RemoteRecord) {
            // Writing the record is what resumes a userInfoStream waiting on it.
            this.record.value = record
        }

        /**
         * Called from fetchResponse on the IO dispatcher before its RouterException is thrown.
         */
        fun onUnauthorized() {
            record.value = null
            userInfoState.value = null
            sessions.setState(SessionStateHolder.SessionState.Stopped)
        }
    }
}
