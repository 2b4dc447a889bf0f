/*
 * Holds one module entry read from JSON by Gson: each property is filled from the key named in its
 * @SerializedName. A key missing from the JSON leaves that property at its default of empty
 * string, empty list or zero. The companion object builds a fixed set of string constants once,
 * when the class is first loaded.
 */
package app.quavevex.model

import com.google.gson.annotations.SerializedName
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class AimModule {
    @SerializedName("module_type") var moduleType: String = ""
    /**
     * Each element is parsed as a PropRule, so every rule in the module carries its own key,
     * compare type and threshold strings.
     */
    @SerializedName("module_rules") var moduleRules: List<PropRule> = emptyList()
    @SerializedName("event_type") var eventType: String = ""
    @SerializedName("event_name") var eventName: String = ""
    /**
     * Both counters are Int, so Gson rejects a JSON value here that is not a whole number instead
     * of coercing it.
     */
    @SerializedName("iterative_num") var iterativeNum: Int = 0
    @SerializedName("window_periods") var windowPeriods: List<String> = emptyList()
    @SerializedName("computing_time") var computingTime: Int = 0

    companion object {
        // Encoded string constants, decoded once when the class is loaded
        @JvmField val DECODED_18: String = decodeString(byteArrayOf(), 18)
        /**
         * The second argument differs per constant and matches the number in the field name, for
         * example 11 here.
         */
        @JvmField val DECODED_11: String = decodeString(byteArrayOf(), 11)
        @JvmField val DECODED_154: String = decodeString(byteArrayOf(), 154)

        /**
         * This constant and DECODED_28 and DECODED_70 come from
         * NativeStringDecryptor.decryptToString, while the others use decodeString. An exception
         * thrown by either call surfaces as an initialisation error of the class.
         */
        @JvmField val DECODED_179: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 179)

        @JvmField val DECODED_28: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 28)

        @JvmField val DECODED_222: String = decodeString(byteArrayOf(), 222)
        @JvmField val DECODED_70: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 70)
    }
}
