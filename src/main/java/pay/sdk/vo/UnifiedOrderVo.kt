/*
 * Gson-mapped result of placing an order: trade number, agreement number, amount, orderStr and an
 * optional OpenSdk block.
 */
package pay.sdk.vo

import com.google.gson.annotations.SerializedName

/**
 * openSdk is the only nullable field, so readers must handle it being absent.
 */
data class UnifiedOrderVo(
    @SerializedName("outTradeNo")
    val outTradeNo: String,
    @SerializedName("innerAgreementNo")
    val innerAgreementNo: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("orderStr")
    val orderStr: String,
    @SerializedName("openSdk")
    val openSdk: OpenSdk?
)
