package app.shop.pay.net.http

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

data class BaseResp<T>(
    @o0ooO00o("code") val code: Int,
    @o0ooO00o("msg") val message: String,
    @o0ooO00o("data") val data: T?
) {
    /**
     * Success needs both code 1 and non-null data. Either alone counts as failure.
     */
    fun isSuccess(): Boolean = code == 1 && data != null
}
