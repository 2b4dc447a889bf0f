package app.coroutine.pending

import analytics.event.model.AuditConfig
import app.api.model.ApiResponse
import app.common.json.reflect.TypeToken

class LoadThirdTypeToken : TypeToken<ApiResponse<AuditConfig>>()
