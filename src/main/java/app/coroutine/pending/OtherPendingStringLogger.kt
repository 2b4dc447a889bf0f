package app.coroutine.pending

import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.db.events.JsonUtils

// Serializes the response and caches it; true only when there was something to store.
var otherPendingStringLogger: (ApiResponse<QueryConfig>) -> Boolean = resp@{ response ->
    val jsonObject = JsonUtils.toJson(response)
    if (jsonObject.isNullOrEmpty()) {
        return@resp false
    }
    CacheStore.putString(decodeString(
        byteArrayOf()
    ,141), jsonObject)
    return@resp true
}
