/*
 * Read-only Gson-mapped status record with name, code and status text; isSuccess compares status
 * to a decrypted string, and toString wraps the fields in decoded labels.
 */
package ad.cpu.feed

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StatusItem : Serializable {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("c")
    val code: String = ""

    @SerializedName("status")
    val status: String = ""

    val isSuccess: Boolean
        get() = status == NativeStringDecryptor.decrypt(byteArrayOf(), 38)

    override fun toString(): String {
        val builder = StringBuilder()
            .append(decodeString(byteArrayOf(), 101)).append(name)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 112)).append(code)
            .append(decodeString(byteArrayOf(), 28)).append(status)
        return builder.append(decodeString(byteArrayOf(), 69)).toString()
    }
}
