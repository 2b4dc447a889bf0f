package app.ad.config

import app.codec.decode.StringDecoder
import app.codec.util.builder.BuilderHelper
import com.jra.crypto.NativeStringDecryptor
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class TabConfigs {

    companion object {
        @JvmField
        val TAB_KEY_A: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 165)
        @JvmField
        val TAB_KEY_B: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 122)
        @JvmField
        val TAB_KEY_C: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 45)
        @JvmField
        val TAB_KEY_D: String = StringDecoder.decodeString(byteArrayOf(), 80)
        @JvmField
        val TAB_KEY_E: String = StringDecoder.decodeString(byteArrayOf(), 70)
        @JvmField
        val TAB_KEY_F: String = StringDecoder.decodeString(byteArrayOf(), 217)
    }
    @o0ooO00o("tab1")
    var tab1: TabItem? = null
    @o0ooO00o("tab2")
    var tab2: TabItem? = null
    @o0ooO00o("tab3")
    var tab3: TabItem? = null
    @o0ooO00o("tab4")
    var tab4: TabItem? = null

    data class TabItem(
        @o0ooO00o("type")
        var type: String = "",

        @o0ooO00o("sdkType")
        var sdkType: String = "",

        @o0ooO00o("sdkAppid")
        var sdkAppid: String = "",

        @o0ooO00o("sdkCode")
        var sdkCode: String = ""
    ) {
        // Not part of equals/hashCode, only of toString.
        @o0ooO00o("promoteld")
        var promoteId: String = ""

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
            return BuilderHelper.appendDecodedAndBuild(byteArrayOf(), 215, builder)
        }
    }
}
