package app.pay.model

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * 支付分组响应
 *
 */
data class PayGroupResp(
    @o0ooO00o("id")
    var id: Int,

    @o0ooO00o("group_key")
    var group_key: String,

    @o0ooO00o("version")
    var version: Int,

    @o0ooO00o("app_id")
    var app_id: Int,

    @o0ooO00o("title")
    var title: String,

    @o0ooO00o("ad_account")
    var ad_account: String,

    @o0ooO00o("tips")
    var tips: String,

    @o0ooO00o("status")
    var status: Int,

    @o0ooO00o("create_time")
    var create_time: String,

    @o0ooO00o("update_time")
    var update_time: String,

    @o0ooO00o("starts_number")
    var starts_number: String,

    @o0ooO00o("position")
    var position: String,

    @o0ooO00o("pay_goods_configs")
    val popupGoods: List<PayGoodsEntity>?
)
