package app.pay.alipay

import android.app.Activity
import android.content.Context
import app.ads.log.Logger2
import app.chat.stream.AccountInfo
import app.chat.stream.ChatReply
import app.chat.stream.ChatRepository
import app.wxapi.BaseResponse
import app.wxlogin.WxConfigStore
import kotlinx.coroutines.flow.first
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.sdk.vo.UnifiedOrderVo

/**
 * The WeChat Pay channel: pays through ChatRepository; OrderCreator then confirms the order with the server.
 */
object PermissionRequester : PaymentChannel {
    /** WeChat answers through its SDK, so no return link is sent with the order. */
    override fun channelName() = ""

    private fun api(context: Context, appId: String): IWXAPI {
        val api = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
        api.registerApp(appId)
        return api
    }

    private fun appId(order: UnifiedOrderVo): String =
        order.openSdk?.appId?.takeIf { it.isNotEmpty() } ?: WxConfigStore.getWxAppId()

    /** Opens the order's sign-up page inside WeChat. */
    override suspend fun launchPayIntent(context: Context, order: UnifiedOrderVo): Boolean {
        if (order.orderStr.isEmpty()) return false
        val api = api(context, appId(order))
        if (!api.isWXAppInstalled) return false
        val req = OpenWebview.Req()
        req.url = order.orderStr
        return api.sendReq(req)
    }

    /**
     * Pays through ChatRepository: the order's WeChat fields go to WeChat, and the pay response WeChat sends back
     * decides. Only error code 0 is paid; a refused request, a cancel (-2) or an error is a failure.
     */
    override suspend fun pay(activity: Activity, order: UnifiedOrderVo): Outcome<BaseResponse?> {
        val sdk = order.openSdk ?: return Outcome.Failure("no openSdk")
        val account = AccountInfo(sdk.appId, sdk.partnerId, sdk.prepayId, sdk.packageValue, sdk.nonceStr, sdk.timeStamp.toString(), sdk.sign)
        val reply = runCatching { ChatRepository.streamChat(account, null).first() as ChatReply }
            .getOrElse { return Outcome.Failure(it.message ?: "wechat pay failed") }
        Logger2.debug("wechat pay result -> ${reply.response?.errCode}")
        return if (reply.response?.errCode == 0) Outcome.Success(reply.response) else Outcome.Failure("wechat pay not paid", reply.response)
    }
}
