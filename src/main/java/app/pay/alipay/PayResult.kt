/*
 * Holds the status, result and memo strings of an Alipay payment. It is filled either from the
 * SDK's result map or from a plain success flag, and toString formats all three for logging.
 */
package app.pay.alipay

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class PayResult(
    var resultStatus: String? = null,
    var result: String? = null,
    var memo: String? = null,
) {
    companion object {
        /**
         * Keys other than the three expected names are ignored, and a missing key leaves its field
         * null, so an empty map gives an all-null result.
         */
        fun fromMap(map: Map<String, String>): PayResult {
            var payResult = PayResult()
            for (key in map.keys) {
                when (key) {
                    decodeString(byteArrayOf(), 178) -> payResult.resultStatus = map[key]
                    NativeStringDecryptor.decrypt(byteArrayOf(), 191) -> payResult.result = map[key]
                    NativeStringDecryptor.decrypt(byteArrayOf(), 211) -> payResult.memo = map[key]
                }
            }
            return payResult
        }

        /**
         * Builds a result without the SDK: status and memo are chosen by the flag, and result is
         * always empty.
         */
        fun fromSuccessFlag(flag: Boolean): PayResult {
            return PayResult().apply {
                resultStatus = if (flag) {
                    NativeStringDecryptor.decrypt(byteArrayOf(), 86)
                } else {
                    decodeString(byteArrayOf(), 51)
                }
                result = ""
                memo = if (flag) {
                    decodeString(byteArrayOf(), 14)
                } else {
                    decodeString(byteArrayOf(), 134)
                }
            }
        }

    }

    /**
     * Each field is prefixed with a label, and a null field prints as the text null.
     */
    override fun toString(): String {
        return "${decodeString(byteArrayOf(), 221)}$resultStatus" +
            "${NativeStringDecryptor.decrypt(byteArrayOf(), 121)}$result" +
            "${decodeString(byteArrayOf(), 237)}$memo)"
    }
}
