package app.pay.alipay

/** Told the payment result code and text when the payment app returns through a deep link. */
fun interface FieldReader {
    fun onResult(errCode: Int, errStr: String)
}
