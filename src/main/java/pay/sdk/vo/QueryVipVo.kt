/*
 * Gson-mapped membership record from a query. It gives the purchased goods, the origin and cycle
 * codes, the linked orderId, and start and end times as Long values.
 */
package pay.sdk.vo

import com.google.gson.annotations.SerializedName

data class QueryVipVo(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("payGoodId")
    val payGoodId: Long,
    @SerializedName("payGoodName")
    val payGoodName: String,
    @SerializedName("origin")
    val origin: Int,
    @SerializedName("cycle")
    val cycle: Int,
    @SerializedName("orderId")
    val orderId: Long
)
