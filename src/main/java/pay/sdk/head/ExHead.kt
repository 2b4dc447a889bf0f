/*
 * Holds two nullable codes, which toString prints as i_code and d_code.
 */
package pay.sdk.head

class ExHead {
    @JvmField
    var iCode: String? = null
    @JvmField
    var dCode: String? = null

    override fun toString(): String {
        return "ExHead(i_code=$iCode, d_code=$dCode)"
    }

}
