/*
 * Subclassing keeps the ApiResponse<EventRecord> type argument, which erasure would otherwise drop
 * at runtime.
 */
package app.coroutine.pending

import analytics.event.model.EventRecord
import app.api.model.ApiResponse
import com.google.gson.reflect.TypeToken

class LoadSecondTypeToken : TypeToken<ApiResponse<EventRecord>>()
