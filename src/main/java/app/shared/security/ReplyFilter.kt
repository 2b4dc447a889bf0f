package app.shared.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.chat.model.ChatMessage
import app.chat.model.ChatRequest
import app.net.form.ResultDispatcher
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The WeChat API handle that ChatRepository sends its requests through (AppLaunchHelper), on the served WeChat SDK.
 * [accepts] sends a pay request made from the account fields; WeChat refuses it when its app is not installed.
 * [shouldClose] takes WeChat's answer to the pay and sign-in entry Activities (RouterActivity): the SDK checks that
 * WeChat sent it, a sign-in answer goes to the dispatcher's sign-in and a pay response to the dispatcher as a ChatMessage.
 */
open class ReplyFilter(context: Context, appId: String, checkSignature: Boolean, launchedTimes: Int) : ReplyBuilder {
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

    /** Launches WeChat once SecurityCheckHelper's check has passed (SecurityCheckTask); false when it can't open. */
    fun check(extras: Bundle?): Boolean = api.openWXApp()

    override fun shouldClose(intent: Intent, dispatcher: ResultDispatcher): Boolean =
        api.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) {}

            override fun onResp(resp: BaseResp) {
                if (resp is SendAuth.Resp) return dispatcher.onSignIn(resp)
                val message = ChatMessage()
                if (resp.type != message.type) return
                message.readFromBundle(Bundle().also { resp.toBundle(it) })
                dispatcher.onResponse(message)
            }
        })
}
