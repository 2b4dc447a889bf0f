/*
 * Gives loadvalue the full ApiResponse<ActivityInfo2> type so cached JSON parses into
 * ActivityInfo2.
 */
package app.coroutine.pending

import analytics.event.model.ActivityInfo2
import app.api.model.ApiResponse
import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<ApiResponse<ActivityInfo2>>()
