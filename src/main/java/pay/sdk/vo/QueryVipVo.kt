package pay.sdk.vo

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * uid and orderId are Long here, while uid is Int in QueryOrderVo.
 */
data class QueryVipVo(
    @o0ooO00o("appId")
    val appId: Int,
    @o0ooO00o("uid")
    val uid: Long,
    @o0ooO00o("startTime")
    val startTime: Long,
    @o0ooO00o("endTime")
    val endTime: Long,
    @o0ooO00o("payGoodId")
    val payGoodId: Long,
    @o0ooO00o("payGoodName")
    val payGoodName: String,
    @o0ooO00o("origin")
    val origin: Int,
    @o0ooO00o("cycle")
    val cycle: Int,
    @o0ooO00o("orderId")
    val orderId: Long
)
