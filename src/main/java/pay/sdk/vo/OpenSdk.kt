/*
 * Gson-mapped block of payment parameters: app, partner and prepay ids, a nonce, a signature with
 * its type, and a numeric timeStamp.
 */
package pay.sdk.vo

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "package" goes to packageValue, because package is a reserved word in Kotlin.
 */
data class OpenSdk(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("nonceStr")
    val nonceStr: String,
    @SerializedName("package")
    val packageValue: String,
    @SerializedName("partnerId")
    val partnerId: String,
    @SerializedName("prepayId")
    val prepayId: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("signType")
    val signType: String,
    @SerializedName("timeStamp")
    val timeStamp: Long
)
