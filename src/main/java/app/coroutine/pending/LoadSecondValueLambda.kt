package app.coroutine.pending

import analytics.event.model.EventRecord
import app.api.model.ApiResponse
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.keyboard.JsonUtils

// Reads the cached JSON back into a response; null when nothing is cached.
var loadSecondValue: () -> ApiResponse<EventRecord>? = {
    var result: ApiResponse<EventRecord>? = null
    val values = CacheStore.getString(decodeString(
        byteArrayOf()
    ,160))
    if (values.isNotEmpty()) {
        val type = LoadSecondTypeToken().getType()
        result = JsonUtils.fromJsonType(
            values, type
        ) as ApiResponse<EventRecord>?
    }
    result
}
