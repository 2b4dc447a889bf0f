package app.ad.config

import app.codec.decode.decodeString
import app.json.annotation.JsonName
import com.jra.crypto.NativeStringDecryptor

class TaskInfo {
    companion object {
        @JvmField
        val PRIMARY_KEY = decodeString(byteArrayOf(), 73)
        @JvmField
        val SECONDARY_KEY = NativeStringDecryptor.decryptToString(byteArrayOf(), 72)
        @JvmField
        val TERTIARY_KEY = NativeStringDecryptor.decryptToString(byteArrayOf(), 44)
    }

    @JsonName("dpId")
    var dpId: String = ""

    @JsonName("url")
    var url: String = ""

    @JsonName("taskid")
    var taskId: String = ""

    @JsonName("model")
    var model: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 173)
}
