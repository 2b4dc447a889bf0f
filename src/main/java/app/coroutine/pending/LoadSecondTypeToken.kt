package app.coroutine.pending

import analytics.event.model.EventRecord
import app.api.model.ApiResponse
import app.common.json.reflect.TypeToken

class LoadSecondTypeToken : TypeToken<ApiResponse<EventRecord>>()
