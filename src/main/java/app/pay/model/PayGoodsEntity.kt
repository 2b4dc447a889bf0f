/*
 * Describes one goods record that Gson maps from snake_case JSON keys. Unlike CommodityEntity, it
 * keeps the sale price as a Double and the pay types as plain strings.
 */
package app.pay.model

import com.google.gson.annotations.SerializedName

/**
 * Most fields are non-null in Kotlin, yet Gson fills them by reflection and can leave them null
 * when a key is absent.
 */
data class PayGoodsEntity(
    @SerializedName("id")
    val id: Int,

    @SerializedName("app_id")
    val app_id: Int,

    @SerializedName("pay_goods_id")
    val payGoodsID: Long,

    @SerializedName("tips")
    val tips: String,

    @SerializedName("button")
    val button: String,

    @SerializedName("origin_price")
    val originPrice: String, //原价

    @SerializedName("sale_price")
    val salePrice: Double,

    @SerializedName("selling_point")
    val sellingPoint: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("debit_method")
    val debitMethod: String,

    @SerializedName("expiration_type")
    val expirationType: String,

    @SerializedName("first_price")
    val firstPrice: Float,

    @SerializedName("pay_types")
    val payTypes: List<String>,

    @SerializedName("feature")
    val feature: String,

    @SerializedName("show_price")
    val showPrice: String?,

    @SerializedName("pay_goods_name")
    val payGoodsName: String?,


)
