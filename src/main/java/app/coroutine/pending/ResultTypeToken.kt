package app.coroutine.pending

import analytics.event.model.ActivityInfo2
import app.api.model.ApiResponse
import app.common.json.reflect.TypeToken

class ResultTypeToken : TypeToken<ApiResponse<ActivityInfo2>>()
