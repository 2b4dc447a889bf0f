package app.api.repository

import analytics.event.model.ActivityInfo2
import analytics.event.model.AuditConfig
import analytics.event.model.EventRecord
import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import app.api.model.AuthSession
import app.clock.DelayProvider
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.keyboard.JsonUtils
import com.google.gson.reflect.TypeToken
import com.jra.crypto.NativeStringDecryptor
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The repository SessionSyncManager reads through: each answer kept as JSON in the kv cache
 * (read back for the cached step, written after a good remote answer).
 *
 * No remote source is wired here yet: the tree's ActivityApi (Retrofit) has no client and its
 * answer types (AppAuditInfo, OffsiteInfo, AppInfo) are not the ones this repository returns, so
 * the remote and fallback steps answer with a failure and SessionSyncManager keeps the cached data.
 */
class ActivityRepositoryImpl {
    private val auditKey get() = NativeStringDecryptor.decrypt(byteArrayOf(), 105)
    private val recordKey get() = decodeString(byteArrayOf(), 160)
    private val activityKey get() = decodeString(byteArrayOf(), 210)
    private val queryKey get() = decodeString(byteArrayOf(), 21)

    private suspend fun <T> readCached(key: String, type: Type): ApiResponse<T>? = withContext(Dispatchers.IO) {
        val json = CacheStore.getString(key)
        if (json.isEmpty()) null else JsonUtils.fromJsonType<ApiResponse<T>>(json, type)
    }

    private suspend fun save(key: String, response: ApiResponse<*>): Boolean = withContext(Dispatchers.IO) {
        val json = JsonUtils.toJson3(response)
        if (json.isNullOrEmpty()) {
            false
        } else {
            CacheStore.putString(key, json)
            true
        }
    }

    private fun <T> noRemote(): ApiResponse<T> = ApiResponse.failure()

    // Audit switches (user info)
    suspend fun fetchInfoList(): ApiResponse<AuditConfig>? =
        readCached(auditKey, object : TypeToken<ApiResponse<AuditConfig>>() {}.type)

    suspend fun submitInfo(): ApiResponse<AuditConfig> = noRemote()

    suspend fun saveUserInfo(response: ApiResponse<AuditConfig>): Boolean = save(auditKey, response)

    suspend fun fetchUserFallback(): ApiResponse<AuditConfig> {
        DelayProvider.instance.markUserRefresh()
        return noRemote()
    }

    // Event record (session)
    suspend fun fetchOffsiteModel(): ApiResponse<EventRecord>? =
        readCached(recordKey, object : TypeToken<ApiResponse<EventRecord>>() {}.type)

    suspend fun fetchStateModel(): ApiResponse<EventRecord> = noRemote()

    suspend fun saveUserStatus(response: ApiResponse<EventRecord>): Boolean = save(recordKey, response)

    suspend fun fetchSessionFallback(): ApiResponse<EventRecord> {
        DelayProvider.instance.markSessionRefresh()
        return noRemote()
    }

    // Activity parameters (page data)
    suspend fun fetchDetail(): ApiResponse<ActivityInfo2>? =
        readCached(activityKey, object : TypeToken<ApiResponse<ActivityInfo2>>() {}.type)

    suspend fun fetchDModelInfo(): ApiResponse<ActivityInfo2> = noRemote()

    suspend fun saveActivityModel(response: ApiResponse<ActivityInfo2>): Boolean = save(activityKey, response)

    // Query config
    suspend fun fetchConfigInfo(): ApiResponse<QueryConfig>? =
        readCached(queryKey, object : TypeToken<ApiResponse<QueryConfig>>() {}.type)

    suspend fun fetchUserInfo(): ApiResponse<QueryConfig> = fetchConfigInfo() ?: noRemote()

    suspend fun fetchItemList(): ApiResponse<List<AuthSession>> = noRemote()

    suspend fun uploadItems(list: List<Any>): ApiResponse<Any> = noRemote()

    /** When the activity parameters were last cached; 0 when they never were. */
    fun getCacheTime(): Long = CacheStore.getEntry(activityKey)?.updatedAt ?: 0L
}
