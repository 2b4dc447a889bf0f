package app.order.request

import app.lib.json.annotations.SerializedName
import app.shop.pay.net.http.JsonBodyConverter

/**
 * JSON request body for querying one order by its innerOrder value.
 */
data class OrderQueryReq(
    @SerializedName("innerOrder") val innerOrder: String
) : JsonBodyConverter()
