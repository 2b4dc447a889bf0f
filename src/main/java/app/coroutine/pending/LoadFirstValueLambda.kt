package app.coroutine.pending

import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.keyboard.JsonUtils

// Reads the cached JSON back into a response; null when nothing is cached.
var loadFirstValue: () -> ApiResponse<QueryConfig>? = {
    var result: ApiResponse<QueryConfig>? = null
    val value = CacheStore.getString(decodeString(
        byteArrayOf()
    ,21))
    if (value.isNotEmpty()) {
        val type = LoadFirstTypeToken().getType()
        result = JsonUtils.fromJsonType(
            value, type
        ) as ApiResponse<QueryConfig>?
    }
    result
}
