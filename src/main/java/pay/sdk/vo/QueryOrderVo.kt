/*
 * Gson-mapped result of an order query. It holds the inner and platform order numbers, goods,
 * amount, payment type and debit method, and the inner and platform agreement numbers, each status
 * as an Int code.
 */
package pay.sdk.vo

import com.google.gson.annotations.SerializedName

/**
 * totalAmount arrives as a String and must be parsed before any arithmetic. uid is an Int here but
 * a Long in QueryVipVo.
 */
data class QueryOrderVo(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platAppId")
    val platAppId: String,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("innerOrder")
    val innerOrder: String,
    @SerializedName("platOrder")
    val platOrder: String,
    @SerializedName("tradeStatus")
    val tradeStatus: Int,
    @SerializedName("totalAmount")
    val totalAmount: String,
    @SerializedName("payGoodName")
    val payGoodName: String,
    @SerializedName("payGoodId")
    val payGoodId: Long,
    @SerializedName("payType")
    val payType: String,
    @SerializedName("debitMethod")
    val debitMethod: String,
    @SerializedName("innerAgreementNo")
    val innerAgreementNo: String,
    @SerializedName("platAgreementNo")
    val platAgreementNo: String,
    @SerializedName("agreementStatus")
    val agreementStatus: Int
)
