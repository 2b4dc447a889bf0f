package app.coroutine.pending

import analytics.event.model.AuditConfig
import app.api.model.ApiResponse
import app.data.dao.CacheStore
import app.db.events.JsonUtils
import com.jra.crypto.NativeStringDecryptor

// Serializes the response and caches it; true only when there was something to store.
var pendingStringLogger: (ApiResponse<AuditConfig>) -> Boolean = resp@{ response ->
    val jsonObject = JsonUtils.toJson(response)
    if (jsonObject.isNullOrEmpty()) {
        return@resp false
    }
    CacheStore.putString(NativeStringDecryptor.decrypt(
        byteArrayOf()
    ,105), jsonObject)
    return@resp true
}
