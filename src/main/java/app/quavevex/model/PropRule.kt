/*
 * Gson model for one comparison rule inside an AimModule. Key, compare type and threshold all stay
 * raw strings, and no comparison is done here.
 */
package app.quavevex.model

import com.google.gson.annotations.SerializedName
import app.codec.decode.decodeString

class PropRule {
    @SerializedName("prop_key") var propKey: String = ""
    @SerializedName("prop_compare_type") var propCompareType: String = ""
    /**
     * Held as text even when numeric, so any parsing into a number happens outside this class.
     */
    @SerializedName("threshold") var threshold: String = ""

    companion object {
        /**
         * Built once at class load by decodeString, keyed by the number in each name.
         */
        @JvmField val DECODED_132: String = decodeString(byteArrayOf(), 132)
        @JvmField val DECODED_195: String = decodeString(byteArrayOf(), 195)
        @JvmField val DECODED_205: String = decodeString(byteArrayOf(), 205)
    }
}
