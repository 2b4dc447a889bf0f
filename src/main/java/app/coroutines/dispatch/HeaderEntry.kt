package app.coroutines.dispatch

import app.codec.decode.StringDecoder
import app.codec.text.builder.StringBuilders
import com.jra.crypto.NativeStringDecryptor

data class HeaderEntry(
    val name: String,
    val value: String
) {
    override fun toString(): String = StringBuilders.appendAndBuild(
        StringBuilder()
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 153))
            .append(name)
            .append(StringDecoder.decodeString(byteArrayOf(), 227)),
        value,
        ')'
    )
}
