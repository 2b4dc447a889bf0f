/*
 * Holds a payload mapped by Gson from "res" with its "version" string; toString joins two decoded
 * prefixes with version and value, ending in a parenthesis.
 */
package ad.cpu.feed

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor
import java.io.Serializable

class VersionedValue<T> : Serializable {
    @SerializedName("res")
    var value: T? = null

    @SerializedName("version")
    var version: String = ""

    override fun toString(): String =
        "${decodeString(byteArrayOf(), 238)}$version" +
            "${NativeStringDecryptor.decryptToString(byteArrayOf(), 251)}$value)"
}
