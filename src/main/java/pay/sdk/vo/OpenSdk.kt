package pay.sdk.vo

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * Every field is non-null; the Kotlin name is packageValue because package is a reserved word.
 */
data class OpenSdk(
    @o0ooO00o("appId")
    val appId: String,
    @o0ooO00o("nonceStr")
    val nonceStr: String,
    @o0ooO00o("package")
    val packageValue: String,
    @o0ooO00o("partnerId")
    val partnerId: String,
    @o0ooO00o("prepayId")
    val prepayId: String,
    @o0ooO00o("sign")
    val sign: String,
    @o0ooO00o("signType")
    val signType: String,
    @o0ooO00o("timeStamp")
    val timeStamp: Long
)
