package ad.cpu.feed

import app.codec.decode.decodeString
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o
import java.io.Serializable

open class ApiResponse<T> : Serializable {
    @o0ooO00o("errno")
    var errorCode: Int = -1

    @o0ooO00o("sid")
    var sessionId: String = ""

    @o0ooO00o("data")
    var data: T? = null

    override fun toString(): String {
        return decodeString(byteArrayOf(), 107) + errorCode +
                decodeString(byteArrayOf(), 67) + sessionId +
                decodeString(byteArrayOf(), 24) + data + ")"
    }
}
