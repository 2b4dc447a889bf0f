package ad.cpu.feed

import app.codec.decode.decodeString
import app.codec.text.StringBuilders
import com.jra.crypto.NativeStringDecryptor
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o
import java.io.Serializable

class StatusItem : Serializable {
    @o0ooO00o("name")
    val name: String = ""

    @o0ooO00o("c")
    val code: String = ""

    @o0ooO00o("status")
    val status: String = ""

    val isSuccess: Boolean
        get() = status == NativeStringDecryptor.decrypt(byteArrayOf(), 38)

    override fun toString(): String {
        val builder = StringBuilder()
            .append(decodeString(byteArrayOf(), 101)).append(name)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 112)).append(code)
            .append(decodeString(byteArrayOf(), 28)).append(status)
        return StringBuilders.appendDecodedAndBuild(byteArrayOf(), 69, builder)
    }
}
