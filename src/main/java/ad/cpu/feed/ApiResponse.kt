/*
 * Generic Gson-mapped response envelope holding an error code, a session id and a typed payload;
 * toString joins decoded labels with each field.
 */
package ad.cpu.feed

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ApiResponse<T> : Serializable {
    @SerializedName("errno")
    var errorCode: Int = -1

    @SerializedName("sid")
    var sessionId: String = ""

    @SerializedName("data")
    var data: T? = null

    override fun toString(): String {
        return decodeString(byteArrayOf(), 107) + errorCode +
                decodeString(byteArrayOf(), 67) + sessionId +
                decodeString(byteArrayOf(), 24) + data + ")"
    }
}
