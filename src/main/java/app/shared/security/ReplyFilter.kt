package app.shared.security

import android.content.Context
import app.chat.model.ChatRequest
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The WeChat API handle that ChatRepository sends its requests through (AppLaunchHelper), on the served WeChat SDK.
 * [accepts] sends a pay request made from the account fields; WeChat refuses it when its app is not installed.
 */
open class ReplyFilter(context: Context, appId: String, checkSignature: Boolean, launchedTimes: Int) {
    private val api: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, appId, checkSignature)

    fun accepts(request: ChatRequest): Boolean {
        val req = PayReq().apply {
            appId = request.userId
            partnerId = request.email
            prepayId = request.phone
            packageValue = request.region
            nonceStr = request.authToken
            timeStamp = request.authSecret
            sign = request.deviceId
        }
        return api.sendReq(req)
    }
}
