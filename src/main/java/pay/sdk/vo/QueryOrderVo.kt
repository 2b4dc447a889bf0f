package pay.sdk.vo

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * totalAmount stays a String, like UnifiedOrderVo.amount, while tradeStatus and agreementStatus
 * are Int; uid is Int here but Long in QueryVipVo.
 */
data class QueryOrderVo(
    @o0ooO00o("appId")
    val appId: Int,
    @o0ooO00o("platAppId")
    val platAppId: String,
    @o0ooO00o("uid")
    val uid: Int,
    @o0ooO00o("innerOrder")
    val innerOrder: String,
    @o0ooO00o("platOrder")
    val platOrder: String,
    @o0ooO00o("tradeStatus")
    val tradeStatus: Int,
    @o0ooO00o("totalAmount")
    val totalAmount: String,
    @o0ooO00o("payGoodName")
    val payGoodName: String,
    @o0ooO00o("payGoodId")
    val payGoodId: Long,
    @o0ooO00o("payType")
    val payType: String,
    @o0ooO00o("debitMethod")
    val debitMethod: String,
    @o0ooO00o("innerAgreementNo")
    val innerAgreementNo: String,
    @o0ooO00o("platAgreementNo")
    val platAgreementNo: String,
    @o0ooO00o("agreementStatus")
    val agreementStatus: Int
)
