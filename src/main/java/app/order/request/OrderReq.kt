/*
 * Request body for an order: a good id, pay method and return URL, each mapped to the Gson key in
 * its annotation.
 */
package app.order.request

import com.google.gson.annotations.SerializedName
import app.shop.pay.net.http.JsonBodyConverter

data class OrderReq(
    @SerializedName("payGoodId") val payGoodId: Long,
    @SerializedName("payMethod") val payMethod: String,
    @SerializedName("returnUrl") val returnUrl: String
) : JsonBodyConverter()
