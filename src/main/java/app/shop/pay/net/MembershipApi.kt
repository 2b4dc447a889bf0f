package app.shop.pay.net

import app.pay.model.PayGroupResp
import app.shop.pay.net.http.BaseResp
import pay.sdk.vo.QueryOrderVo
import pay.sdk.vo.QueryVipVo
import pay.sdk.vo.UnifiedOrderVo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 会员相关网络请求
 */
interface MembershipApi {

    /**
     * 查询会员列表
     */
    @POST("/camera-api/pay/queryVipList")
    suspend fun queryVipList(): BaseResp<List<QueryVipVo>>

    /**
     * 创建支付订单
     */
    @POST("/camera-api/pay/createOrder")
    suspend fun createOrder(@Body requestBody: RequestBody): BaseResp<UnifiedOrderVo>

    /**
     * 查询订单状态
     */
    @POST("/camera-api/pay/queryOrder")
    suspend fun queryOrder(@Body requestBody: RequestBody): BaseResp<QueryOrderVo>

    /**
     * 获取支付页面
     */
    @GET("/aigc-api/member/group/pay_page")
    suspend fun getPayPage(): BaseResp<PayGroupResp>

}
