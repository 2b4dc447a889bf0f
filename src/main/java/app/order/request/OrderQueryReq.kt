/*
 * Request body naming the order to query, under Gson key innerOrder.
 */
package app.order.request

import com.google.gson.annotations.SerializedName
import app.shop.pay.net.http.JsonBodyConverter

data class OrderQueryReq(
    @SerializedName("innerOrder") val innerOrder: String
) : JsonBodyConverter()
