package app.coroutine.pending

import analytics.event.model.ActivityInfo2
import app.api.model.ApiResponse
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.keyboard.JsonUtils

// Reads the cached JSON back into a response; null when nothing is cached.
var loadvalue: () -> ApiResponse<ActivityInfo2>? = {
    var result: ApiResponse<ActivityInfo2>? = null
    val value = CacheStore.getString(decodeString(
        byteArrayOf()
    ,210))
    if (value.isNotEmpty()) {
        val type = ResultTypeToken().getType()
        result = JsonUtils.fromJsonType(
            value, type
        ) as ApiResponse<ActivityInfo2>?
    }
    result
}
