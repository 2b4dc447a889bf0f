/*
 * Holds one purchasable goods entry that Gson fills from the JSON keys named in the annotations.
 * It adds two derived flags, read from the debit method and the first-purchase price.
 */
package app.pay.model

import com.google.gson.annotations.SerializedName

data class CommodityEntity(
    @SerializedName("payGoodId")
    val payGoodId: Long,

    @SerializedName("name")
    val name: String?,

    @SerializedName("tag")
    val tag: String?,

    @SerializedName("content")
    val content: String?,

    @SerializedName("desc")
    val desc: String?,

    @SerializedName("btnTxt")
    val btnTxt: String?,   // 按钮文案

    @SerializedName("price")
    val price: Float,

    @SerializedName("originPrice")
    val originPrice: String,

    @SerializedName("originPriceTxt")
    val originPriceTxt: String?,

    @SerializedName("first_price")
    val firstPrice: Float,

    @SerializedName("expiration_type")
    val expirationType: String?,

    @SerializedName("debit_method")
    val debitMethod: String?,

    @SerializedName("pay_types")
    val payTypes: List<PayType>,

    @SerializedName("feature")
    val feature: String,

    @SerializedName("show_price")
    val showPrice: String,

    @SerializedName("pay_type_sel")
    var payTypeSel: PayType,

) {

    /**
     * True only when debitMethod equals "disposable" exactly, so null or different casing gives
     * false.
     */
    val isDisposable: Boolean
        get() = debitMethod == "disposable"

    // 首购价为 0
    val isFirstPriceFree: Boolean
        get() {
            // Exact float comparison: 0.0 matches, while a small price such as 0.01 gives false.
            return firstPrice == 0f
        }

    companion object
}
