package app.pay.model

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * Unlike CommodityEntity, payTypes here are raw strings rather than PayType, and salePrice is a
 * Double. Only showPrice and payGoodsName may be null.
 */
data class PayGoodsEntity(
    @o0ooO00o("id")
    val id: Int,

    @o0ooO00o("app_id")
    val app_id: Int,

    @o0ooO00o("pay_goods_id")
    val payGoodsID: Long,

    @o0ooO00o("tips")
    val tips: String,

    @o0ooO00o("button")
    val button: String,

    @o0ooO00o("origin_price")
    val originPrice: String, //原价

    @o0ooO00o("sale_price")
    val salePrice: Double,

    @o0ooO00o("selling_point")
    val sellingPoint: String,

    @o0ooO00o("title")
    val title: String,

    @o0ooO00o("debit_method")
    val debitMethod: String,

    @o0ooO00o("expiration_type")
    val expirationType: String,

    @o0ooO00o("first_price")
    val firstPrice: Float,

    @o0ooO00o("pay_types")
    val payTypes: List<String>,

    @o0ooO00o("feature")
    val feature: String,

    @o0ooO00o("show_price")
    val showPrice: String?,

    @o0ooO00o("pay_goods_name")
    val payGoodsName: String?,


)
