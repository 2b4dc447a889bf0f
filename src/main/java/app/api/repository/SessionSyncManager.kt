/*
 * Keeps the latest user, session and page-data responses in LiveData that UI code observes, and
 * fills each one by reading the repository's stored copy first and going to the remote source only
 * when that copy is missing, failed, or skipped by force. refreshUser and refreshSession follow
 * one pattern: stored copy, then remote, then a fallback request that is made only when no good
 * value is already published and at least TIMEOUT_MS has passed since the last refresh. Each
 * remote attempt records its outcome with a refresh timer, and good remote data is saved back
 * through the repository. LiveData is set on the main dispatcher, while the repository calls run
 * in the caller's coroutine.
 */
package app.api.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.event.model.ActivityInfo2
import analytics.event.model.AuditConfig
import analytics.event.model.EventRecord
import analytics.event.model.QueryConfig
import app.analytics.limit.EventReporter
import app.api.model.ApiResponse
import app.clock.DelayProvider
import app.codec.decode.decodeString
import app.login.prefs.PrefsFacade as AdPreferences
import app.refresh.timing.BackgroundRefreshTimer
import app.refresh.timing.ForegroundRefreshTimer
import app.refresh.timing.RefreshTimer
import app.refresh.timing.TimestampedResult
import app.signature.check.ConfigStore
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The private constructor means callers reach this class only through the companion's lazy
 * instance, so they all share one repository and one set of LiveData holders.
 */
class SessionSyncManager private constructor() {
    /**
     * Created on first use, so the repository is not built until some method needs it.
     */
    private val repository by lazy { ActivityRepositoryImpl() }
    /**
     * Each response type has a private mutable holder written only by this class and a read-only
     * LiveData view for observers.
     */
    private var userInfoMutable = MutableLiveData<ApiResponse<AuditConfig>>()
    val userInfoLive: LiveData<ApiResponse<AuditConfig>> = userInfoMutable
    private var sessionInfoMutable = MutableLiveData<ApiResponse<EventRecord>>()
    val sessionInfoLive: LiveData<ApiResponse<EventRecord>> = sessionInfoMutable
    private var pageDataMutable = MutableLiveData<ApiResponse<ActivityInfo2>>()
    val pageDataLive: LiveData<ApiResponse<ActivityInfo2>> = pageDataMutable
    private var configInfoMutable = MutableLiveData<ApiResponse<QueryConfig>>()
    val configInfoLive: LiveData<ApiResponse<QueryConfig>> = configInfoMutable

    /**
     * Each item in the list response gets validateSession called on it, and null data skips that
     * loop. The method returns true when the response is either successful or completed.
     */
    suspend fun syncAll(): Boolean {
        ConfigStore.logInfo(decodeString(byteArrayOf(), 83), decodeString(byteArrayOf(), 234))
        val itemList = repository.fetchItemList()
        itemList.data?.forEach { it.validateSession() }
        ConfigStore.logInfo(decodeString(byteArrayOf(), 233), NativeStringDecryptor.decryptToString(byteArrayOf(), 105) + itemList)
        return itemList.isSuccess || itemList.isCompleted
    }

    /**
     * Returns true whenever some response was selected, and that includes a failing remote
     * response, so a true result does not mean the refresh succeeded.
     */
    suspend fun refreshUser(force: Boolean = false): Boolean {
        ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 168), NativeStringDecryptor.decryptToString(byteArrayOf(), 212) + force)
        var cached: ApiResponse<AuditConfig>? = null
        var remote: ApiResponse<AuditConfig>? = null
        var fallback: ApiResponse<AuditConfig>? = null
        // With force set, the stored copy is never read, so the remote request always runs.
        if (!force) {
            cached = repository.fetchInfoList()
            ConfigStore.logInfo(decodeString(byteArrayOf(), 171), NativeStringDecryptor.decryptToString(byteArrayOf(), 92) + cached)
        }
        // A good stored copy ends the work here, and no network call or timer update happens.
        if (cached == null || cached.isError) {
            remote = repository.submitInfo()
            val success = !remote.isError
            // The timer records every remote attempt, whether it failed or succeeded.
            BackgroundRefreshTimer.saveResult(TimestampedResult(System.currentTimeMillis(), success))
            if (success) {
                val saved = repository.saveUserInfo(remote)
                ConfigStore.logInfo(decodeString(byteArrayOf(), 14), decodeString(byteArrayOf(), 134) + saved)
            } else {
                val current = userInfoValue()
                // A good value that is already published is kept, and no fallback is tried,
                // because the publish rule below will not replace it with an error.
                if (current != null && !current.isError) {
                    ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 186), NativeStringDecryptor.decryptToString(byteArrayOf(), 93))
                } else {
                    val elapsed = DelayProvider.instance.elapsedSinceUserRefresh()
                    ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 203), NativeStringDecryptor.decryptToString(byteArrayOf(), 13) + elapsed + NativeStringDecryptor.decryptToString(byteArrayOf(), 223))
                    // For example, 120_000 ms elapsed is below 180_000, so a local failure is
                    // built without any request. At 200_000 ms the fallback endpoint is called.
                    fallback = if (elapsed >= TIMEOUT_MS) {
                        repository.fetchUserFallback()
                    } else {
                        ApiResponse.failure(message = decodeString(byteArrayOf(), 87))
                    }
                }
            }
        }
        // Prefer the fresh response, then the cached one, then the fallback.
        val result = when {
            remote != null && !remote.isError -> remote
            cached != null && !cached.isError -> cached
            fallback != null && !fallback.isError -> {
                // The fallback counter is reported only when the fallback actually becomes the
                // result.
                EventReporter.onUserFallbackUsed()
                fallback
            }
            else -> remote
        }
        // A result is published only when nothing has been published yet or when the result is not
        // an error. The first error still reaches observers, but it can never overwrite an earlier
        // good value.
        if (userInfoValue() == null || (result != null && !result.isError)) {
            withContext(Dispatchers.Main) { userInfoMutable.value = result }
        }
        // The failure check uses isSuccess, which is a stricter test than !isError. Missing remote
        // or fallback messages are replaced with fixed default text.
        if (result == null || !result.isSuccess) {
            EventReporter.reportUserFailure(
                remote?.message ?: decodeString(byteArrayOf(), 44),
                fallback?.message ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
            )
        }
        ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 71), decodeString(byteArrayOf(), 232) + (result != null))
        ConfigStore.logObject(decodeString(byteArrayOf(), 44), result)
        return result != null
    }

    /**
     * Follows the same flow as refreshUser, but it uses the session fetch, save and fallback
     * calls, RefreshTimer, and the session fallback counter.
     */
    suspend fun refreshSession(force: Boolean = false): Boolean {
        ConfigStore.logInfo(decodeString(byteArrayOf(), 46), decodeString(byteArrayOf(), 220) + force)
        var cached: ApiResponse<EventRecord>? = null
        var remote: ApiResponse<EventRecord>? = null
        var fallback: ApiResponse<EventRecord>? = null
        if (!force) {
            cached = repository.fetchOffsiteModel()
            ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 14), NativeStringDecryptor.decryptToString(byteArrayOf(), 171) + cached?.code)
        }
        // The remote request runs only when the stored session is absent or has failed.
        if (cached == null || cached.isError) {
            remote = repository.fetchStateModel()
            val success = !remote.isError
            RefreshTimer.saveResult(TimestampedResult(System.currentTimeMillis(), success))
            if (success) {
                val saved = repository.saveUserStatus(remote)
                ConfigStore.logInfo(decodeString(byteArrayOf(), 27), NativeStringDecryptor.decryptToString(byteArrayOf(), 234) + saved)
            } else {
                val current = sessionInfoValue()
                if (current != null && !current.isError) {
                    ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 194), NativeStringDecryptor.decryptToString(byteArrayOf(), 66))
                } else {
                    val elapsed = DelayProvider.instance.elapsedSinceSessionRefresh()
                    ConfigStore.logInfo(decodeString(byteArrayOf(), 22), NativeStringDecryptor.decryptToString(byteArrayOf(), 71) + elapsed + NativeStringDecryptor.decryptToString(byteArrayOf(), 54))
                    fallback = if (elapsed >= TIMEOUT_MS) {
                        repository.fetchSessionFallback()
                    } else {
                        ApiResponse.failure(message = NativeStringDecryptor.decryptToString(byteArrayOf(), 9))
                    }
                }
            }
        }
        // Prefer the fresh response, then the cached one, then the fallback.
        val status = when {
            remote != null && !remote.isError -> remote
            cached != null && !cached.isError -> cached
            fallback != null && !fallback.isError -> {
                EventReporter.onSessionFallbackUsed()
                fallback
            }
            else -> remote
        }
        // The publish rule matches refreshUser, so a good published session survives a later
        // failed refresh.
        if (sessionInfoValue() == null || (status != null && !status.isError)) {
            withContext(Dispatchers.Main) { sessionInfoMutable.value = status }
        }
        if (status == null || !status.isSuccess) {
            EventReporter.reportSessionFailure(
                remote?.message ?: decodeString(byteArrayOf(), 229),
                fallback?.message ?: decodeString(byteArrayOf(), 62)
            )
        }
        ConfigStore.logInfo(decodeString(byteArrayOf(), 70), NativeStringDecryptor.decryptToString(byteArrayOf(), 81) + (status != null))
        ConfigStore.logObject(NativeStringDecryptor.decryptToString(byteArrayOf(), 177), status)
        return status != null
    }

    /**
     * The stored detail is accepted only when it reports isSuccess, and there is no fallback step.
     * A failed remote response still becomes the returned and possibly published value.
     */
    suspend fun refreshConfig(force: Boolean = false): Boolean {
        ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 223), NativeStringDecryptor.decryptToString(byteArrayOf(), 125) + force)
        var config: ApiResponse<ActivityInfo2>? = null
        if (!force) {
            config = repository.fetchDetail()
            ConfigStore.logInfo(NativeStringDecryptor.decryptToString(byteArrayOf(), 218), decodeString(byteArrayOf(), 69) + config?.code)
        }
        if (config == null || !config.isSuccess) {
            config = repository.fetchDModelInfo()
            val success = !config.isError
            // This refresh has its own timer, separate from the user and session timers.
            ForegroundRefreshTimer.saveResult(TimestampedResult(System.currentTimeMillis(), success))
            if (success) {
                // The success time is written to preferences before the model is saved, so that
                // stamp is set even if the save reports a failure.
                AdPreferences.putLong(decodeString(byteArrayOf(), 139), System.currentTimeMillis())
                val saved = repository.saveActivityModel(config)
                ConfigStore.logInfo(decodeString(byteArrayOf(), 100), NativeStringDecryptor.decryptToString(byteArrayOf(), 64) + saved)
            }
        }
        // Here, completed counts as publishable along with success. Any other state is published
        // only when nothing is shown yet.
        if (pageDataValue() == null || config?.isSuccess == true || config?.isCompleted == true) {
            withContext(Dispatchers.Main) { pageDataMutable.value = config }
        }
        ConfigStore.logInfo(decodeString(byteArrayOf(), 223), decodeString(byteArrayOf(), 246) + config)
        return config != null
    }

    companion object {
        // Minimum time since the last refresh before a fallback request is made.
        private const val TIMEOUT_MS = 180_000L
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * instance.
         */
        private val lazyInstance by lazy { SessionSyncManager() }
        private val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 186)

        @JvmStatic
        val instance: SessionSyncManager
            get() = lazyInstance
    }

    /**
     * These getters read the last published value synchronously and return null when nothing has
     * been published or the response carries no data.
     */
    fun fetchUserInfo(): AuditConfig? = userInfoValue()?.data

    fun fetchSessionInfo(): EventRecord? = sessionInfoValue()?.data

    fun fetchPageData(): ActivityInfo2? = pageDataValue()?.data

    fun fetchConfigForPage(): QueryConfig? = configInfoValue()?.data

    /**
     * The list goes to the repository, and the returned true does not depend on how the upload
     * went.
     */
    suspend fun uploadItems(list: List<Any>): Boolean {
        ConfigStore.logInfo(decodeString(byteArrayOf(), 203), decodeString(byteArrayOf(), 46))
        repository.uploadItems(list)
        return true
    }

    /**
     * Returns the data of the repository's fetchUserInfo response without publishing it to any
     * LiveData.
     */
    suspend fun fetchConfig(): QueryConfig? {
        val info = repository.fetchUserInfo()
        return info.data
    }

    /**
     * The repository may return no response at all here, and the method then yields null.
     */
    suspend fun fetchConfigOrNull(): QueryConfig? {
        val info = repository.fetchConfigInfo()
        return info?.data
    }

    /**
     * These getters read LiveData.value directly, so a value posted on the main dispatcher may not
     * be visible yet to a caller on another thread.
     */
    fun userInfoValue(): ApiResponse<AuditConfig>? = userInfoMutable.value

    fun sessionInfoValue(): ApiResponse<EventRecord>? = sessionInfoMutable.value

    fun pageDataValue(): ApiResponse<ActivityInfo2>? = pageDataMutable.value

    fun configInfoValue(): ApiResponse<QueryConfig>? = configInfoMutable.value

    /**
     * Delegates to the repository's stored cache time.
     */
    fun getLastUpdateTime(): Long = repository.getCacheTime()
}
