/*
 * Carries a task's identifiers, URL and model string as parsed by Gson, plus three shared key
 * strings that are decoded once when the class is initialised.
 */
package app.ad.config

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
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

    @SerializedName("dpId")
    var dpId: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("taskid")
    var taskId: String = ""

    /**
     * Decoded again for every new instance, and replaced when the JSON supplies a model.
     */
    @SerializedName("model")
    var model: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 173)
}
