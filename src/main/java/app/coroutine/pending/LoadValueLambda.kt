package app.coroutine.pending

import analytics.event.model.ActivityInfo2
import app.api.model.ApiResponse
import app.codec.decode.Base64DecodeKt
import app.data.dao.CacheStore
import app.keyboard.JsonUtils

// Reads the cached JSON back into a response; null when nothing is cached.
var loadvalue: () -> ApiResponse<ActivityInfo2>? = {
    var result: ApiResponse<ActivityInfo2>? = null
    val value = CacheStore.getString(Base64DecodeKt.decodeString(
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
