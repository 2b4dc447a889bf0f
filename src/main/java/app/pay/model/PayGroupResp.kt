package app.pay.model

import com.google.gson.annotations.SerializedName

/**
 * 支付分组响应
 *
 */
data class PayGroupResp(
    @SerializedName("id")
    var id: Int,

    @SerializedName("group_key")
    var group_key: String,

    @SerializedName("version")
    var version: Int,

    @SerializedName("app_id")
    var app_id: Int,

    @SerializedName("title")
    var title: String,

    @SerializedName("ad_account")
    var ad_account: String,

    @SerializedName("tips")
    var tips: String,

    @SerializedName("status")
    var status: Int,

    @SerializedName("create_time")
    var create_time: String,

    @SerializedName("update_time")
    var update_time: String,

    @SerializedName("starts_number")
    var starts_number: String,

    @SerializedName("position")
    var position: String,

    @SerializedName("pay_goods_configs")
    val popupGoods: List<PayGoodsEntity>?
)
