/*
 * Gson-mapped set of up to four optional tabs, each a TabItem naming a type, SDK type, app id and
 * code. The companion computes six key strings once, when the class loads.
 */
package app.ad.config

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

class TabConfigs {

    companion object {
        /**
         * JvmField exposes these keys to Java as static fields on TabConfigs rather than as
         * getters on Companion.
         */
        @JvmField
        val TAB_KEY_A: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 165)
        @JvmField
        val TAB_KEY_B: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 122)
        @JvmField
        val TAB_KEY_C: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 45)
        @JvmField
        val TAB_KEY_D: String = decodeString(byteArrayOf(), 80)
        @JvmField
        val TAB_KEY_E: String = decodeString(byteArrayOf(), 70)
        @JvmField
        val TAB_KEY_F: String = decodeString(byteArrayOf(), 217)
    }
    /**
     * A tab missing from the JSON stays null, so readers must check each one.
     */
    @SerializedName("tab1")
    var tab1: TabItem? = null
    @SerializedName("tab2")
    var tab2: TabItem? = null
    @SerializedName("tab3")
    var tab3: TabItem? = null
    @SerializedName("tab4")
    var tab4: TabItem? = null

    /**
     * equals, hashCode, copy and componentN cover only the four constructor properties.
     */
    data class TabItem(
        @SerializedName("type")
        var type: String = "",

        @SerializedName("sdkType")
        var sdkType: String = "",

        @SerializedName("sdkAppid")
        var sdkAppid: String = "",

        @SerializedName("sdkCode")
        var sdkCode: String = ""
    ) {
        // Not part of equals/hashCode, only of toString.
        @SerializedName("promoteld")
        var promoteId: String = ""

        /**
         * Alternates fixed label strings with field values and ends with a closing string. Unlike
         * the generated data-class toString, it includes promoteId.
         */
        override fun toString(): String {
            val builder = StringBuilder()
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 52))
                .append(type)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 94))
                .append(sdkType)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 45))
                .append(sdkAppid)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 226))
                .append(sdkCode)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 159))
                .append(promoteId)
            return builder.append(decodeString(byteArrayOf(), 215)).toString()
        }
    }
}
