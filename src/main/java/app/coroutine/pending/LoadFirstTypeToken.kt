/*
 * Captures ApiResponse<QueryConfig> as a full generic type so Gson can parse the cached JSON.
 */
package app.coroutine.pending

import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import com.google.gson.reflect.TypeToken

class LoadFirstTypeToken : TypeToken<ApiResponse<QueryConfig>>()
