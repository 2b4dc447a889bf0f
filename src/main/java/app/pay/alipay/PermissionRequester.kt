package app.pay.alipay

import android.app.Activity
import android.content.Context
import app.ads.log.Logger2
import app.wxlogin.WxConfigStore
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.sdk.vo.UnifiedOrderVo

/**
 * The WeChat Pay channel. The app has no WeChat pay-result activity, so a payment counts as started
 * once WeChat accepted the request; OrderCreator then confirms the order with the server.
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

    override suspend fun pay(activity: Activity, order: UnifiedOrderVo): Outcome<PayReq?> {
        val sdk = order.openSdk ?: return Outcome.Failure("no openSdk")
        val api = api(activity, appId(order))
        if (!api.isWXAppInstalled) return Outcome.Failure("wechat not installed")
        val req = PayReq().apply {
            appId = sdk.appId
            partnerId = sdk.partnerId
            prepayId = sdk.prepayId
            packageValue = sdk.packageValue
            nonceStr = sdk.nonceStr
            timeStamp = sdk.timeStamp.toString()
            sign = sdk.sign
            signType = sdk.signType
        }
        val sent = api.sendReq(req)
        Logger2.debug("wechat pay sendReq -> $sent")
        return if (sent) Outcome.Success(req) else Outcome.Failure("sendReq failed", req)
    }
}
