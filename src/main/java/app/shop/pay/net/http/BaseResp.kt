/*
 * Wraps any response payload with a status code and a message.
 */
package app.shop.pay.net.http

import com.google.gson.annotations.SerializedName

data class BaseResp<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String,
    @SerializedName("data") val data: T?
) {
    /**
     * A response with code 1 and null data still counts as a failure.
     */
    fun isSuccess(): Boolean = code == 1 && data != null
}
