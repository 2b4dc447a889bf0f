package ad.cpu.feed

import app.codec.strings.decode.impl.decodeString
import app.json.binding.annotation.JsonField
import com.jra.crypto.NativeStringDecryptor
import java.io.Serializable

class VersionedValue<T> : Serializable {
    @JsonField("res")
    var value: T? = null

    @JsonField("version")
    var version: String = ""

    override fun toString(): String =
        "${decodeString(byteArrayOf(), 238)}$version" +
            "${NativeStringDecryptor.decryptToString(byteArrayOf(), 251)}$value)"
}
