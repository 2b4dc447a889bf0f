package app.bootstrap.service

import app.gson.DeviceInfo
import app.session.request.AdRequestInfo

private val requestInfo: AdRequestInfo by lazy { DeviceInfo() }

/** Device/app info of ad requests, with the shared Gson (AppBootstrap.shared.controller). */
val AppDispatchers.controller: AdRequestInfo get() = requestInfo
