/*
 * Subclassing keeps AuditConfig as the ApiResponse type argument for Gson despite erasure.
 */
package app.coroutine.pending

import analytics.event.model.AuditConfig
import app.api.model.ApiResponse
import com.google.gson.reflect.TypeToken

class LoadThirdTypeToken : TypeToken<ApiResponse<AuditConfig>>()
