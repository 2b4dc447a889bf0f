package pay.sdk.vo

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * openSdk is the only nullable field, so callers must handle null.
 */
data class UnifiedOrderVo(
    @o0ooO00o("outTradeNo")
    val outTradeNo: String,
    @o0ooO00o("innerAgreementNo")
    val innerAgreementNo: String,
    @o0ooO00o("amount")
    val amount: String,
    @o0ooO00o("orderStr")
    val orderStr: String,
    @o0ooO00o("openSdk")
    val openSdk: OpenSdk?
)
