package app.pay.model

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

/**
 * payTypeSel is the only var. Changing it changes this data class's equals and hashCode.
 */
data class CommodityEntity(
    @o0ooO00o("payGoodId")
    val payGoodId: Long,

    @o0ooO00o("name")
    val name: String?,

    @o0ooO00o("tag")
    val tag: String?,

    @o0ooO00o("content")
    val content: String?,

    @o0ooO00o("desc")
    val desc: String?,

    @o0ooO00o("btnTxt")
    val btnTxt: String?,   // 按钮文案

    @o0ooO00o("price")
    val price: Float,

    @o0ooO00o("originPrice")
    val originPrice: String,

    @o0ooO00o("originPriceTxt")
    val originPriceTxt: String?,

    @o0ooO00o("first_price")
    val firstPrice: Float,

    @o0ooO00o("expiration_type")
    val expirationType: String?,

    @o0ooO00o("debit_method")
    val debitMethod: String?,

    @o0ooO00o("pay_types")
    val payTypes: List<PayType>,

    @o0ooO00o("feature")
    val feature: String,

    @o0ooO00o("show_price")
    val showPrice: String,

    @o0ooO00o("pay_type_sel")
    var payTypeSel: PayType,

) {

    /**
     * Only the exact string "disposable" matches, so a null debitMethod gives false.
     */
    val isDisposable: Boolean
        get() = debitMethod == "disposable"

    // 首购价为 0
    val isFirstPriceFree: Boolean
        get() {
            // Exact float equality, so any nonzero first price, however small, gives false.
            return firstPrice == 0f
        }

    companion object
}
