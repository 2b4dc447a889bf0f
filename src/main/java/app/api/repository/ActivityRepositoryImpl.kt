package app.api.repository

import analytics.event.model.ActivityInfo2
import analytics.event.model.AuditConfig
import analytics.event.model.EventRecord
import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import app.api.model.AuthSession
import app.api.service.ActivityApi
import app.api.service.ParamSigner
import app.clock.DelayProvider
import app.codec.decode.decodeString
import app.core.provider.GsonHolder
import app.coroutine.HttpServiceFactory
import app.data.dao.CacheStore
import app.keyboard.JsonUtils
import app.session.SessionManager2
import com.google.gson.reflect.TypeToken
import com.jra.crypto.NativeStringDecryptor
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The repository SessionSyncManager reads through: each answer kept as JSON in the kv cache
 * (read back for the cached step, written after a good remote answer).
 *
 * The remote steps ask [ActivityApi] (made by HttpServiceFactory on the server address that the session
 * settings hold, SessionManager2.baseUrl): the page data from its parameters, the audit switches from its
 * state request and the session record from its d-model request, both POSTed as parameters signed by
 * [ParamSigner]. Each answer's data is read into this repository's model under the server's field names.
 * A request that fails (no address, an HTTP error, a timeout) answers with a failure. The item list,
 * the upload and the fallbacks have no request here: they answer with a failure.
 */
class ActivityRepositoryImpl {
    private val auditKey get() = NativeStringDecryptor.decrypt(byteArrayOf(), 105)
    private val recordKey get() = decodeString(byteArrayOf(), 160)
    private val activityKey get() = decodeString(byteArrayOf(), 210)
    private val queryKey get() = decodeString(byteArrayOf(), 21)

    // The kv cache's SQL is hidden text: a cache that can't be read counts as empty, one that can't be
    // written as not saved, so the sync goes on to the server.
    private suspend fun <T> readCached(key: String, type: Type): ApiResponse<T>? = withContext(Dispatchers.IO) {
        val json = runCatching { CacheStore.getString(key) }.getOrDefault("")
        if (json.isEmpty()) null else JsonUtils.fromJsonType<ApiResponse<T>>(json, type)
    }

    private suspend fun save(key: String, response: ApiResponse<*>): Boolean = withContext(Dispatchers.IO) {
        val json = JsonUtils.toJson3(response)
        if (json.isNullOrEmpty()) {
            false
        } else {
            runCatching { CacheStore.putString(key, json) }.isSuccess
        }
    }

    private fun <T> noRemote(): ApiResponse<T> = ApiResponse.failure()

    private val api: ActivityApi
        get() = HttpServiceFactory.createServiceWithOptions(SessionManager2.instance.baseUrl, ActivityApi::class.java)

    private suspend fun <S, T> remote(request: ActivityApi.() -> Deferred<ApiResponse<S>>, read: (S) -> T): ApiResponse<T> =
        try {
            val answer = api.request().await()
            ApiResponse(answer.code, answer.message, answer.data?.let(read))
        } catch (e: Exception) {
            ApiResponse.failure(message = e.toString())
        }

    private fun signedParams(): RequestBody =
        ParamSigner.signBase64(ParamSigner.getCommonParams().toMutableList()).toRequestBody()

    private fun <T> readAs(data: Any, type: Class<T>): T = GsonHolder.gson.let { it.fromJson(it.toJsonTree(data), type) }

    // Audit switches (user info)
    suspend fun fetchInfoList(): ApiResponse<AuditConfig>? =
        readCached(auditKey, object : TypeToken<ApiResponse<AuditConfig>>() {}.type)

    suspend fun submitInfo(): ApiResponse<AuditConfig> =
        remote({ fetchState(signedParams()) }) { readAs(it, AuditConfig::class.java) }

    suspend fun saveUserInfo(response: ApiResponse<AuditConfig>): Boolean = save(auditKey, response)

    suspend fun fetchUserFallback(): ApiResponse<AuditConfig> {
        DelayProvider.instance.markUserRefresh()
        return noRemote()
    }

    // Event record (session)
    suspend fun fetchOffsiteModel(): ApiResponse<EventRecord>? =
        readCached(recordKey, object : TypeToken<ApiResponse<EventRecord>>() {}.type)

    suspend fun fetchStateModel(): ApiResponse<EventRecord> =
        remote({ fetchDModel(signedParams()) }) { readAs(it, EventRecord::class.java) }

    suspend fun saveUserStatus(response: ApiResponse<EventRecord>): Boolean = save(recordKey, response)

    suspend fun fetchSessionFallback(): ApiResponse<EventRecord> {
        DelayProvider.instance.markSessionRefresh()
        return noRemote()
    }

    // Activity parameters (page data)
    suspend fun fetchDetail(): ApiResponse<ActivityInfo2>? =
        readCached(activityKey, object : TypeToken<ApiResponse<ActivityInfo2>>() {}.type)

    // the parameters' version is their level, under the name each of the server's configs gives its version
    suspend fun fetchDModelInfo(): ApiResponse<ActivityInfo2> =
        remote({ fetchParameters() }) { ActivityInfo2(it["modify_version"]?.toIntOrNull() ?: -1, it) }

    suspend fun saveActivityModel(response: ApiResponse<ActivityInfo2>): Boolean = save(activityKey, response)

    // Query config
    suspend fun fetchConfigInfo(): ApiResponse<QueryConfig>? =
        readCached(queryKey, object : TypeToken<ApiResponse<QueryConfig>>() {}.type)

    suspend fun fetchUserInfo(): ApiResponse<QueryConfig> = fetchConfigInfo() ?: noRemote()

    suspend fun fetchItemList(): ApiResponse<List<AuthSession>> = noRemote()

    suspend fun uploadItems(list: List<Any>): ApiResponse<Any> = noRemote()

    /** When the activity parameters were last cached; 0 when they never were. */
    fun getCacheTime(): Long = runCatching { CacheStore.getEntry(activityKey)?.updatedAt }.getOrNull() ?: 0L
}
