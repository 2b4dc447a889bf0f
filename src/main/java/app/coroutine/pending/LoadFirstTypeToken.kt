package app.coroutine.pending

import analytics.event.model.QueryConfig
import app.api.model.ApiResponse
import app.common.json.reflect.TypeToken

class LoadFirstTypeToken : TypeToken<ApiResponse<QueryConfig>>()
