/*
 * A Gson-mapped event record whose JSON keys come from the SerializedName annotations. Several
 * string defaults are computed by decoding calls when the constructor fills them in. The derived
 * properties compare fields against further decoded values.
 */
package analytics.event.model

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor

data class EventRecord(
    @SerializedName("d_model") var deviceModel: String? = null,
    @SerializedName("atCtr") var atCounter: String? = null,
    @SerializedName("atTime") var atTime: Long = 0L,
    @SerializedName("reportCtr") var reportCounter: String? = decodeString(
            byteArrayOf(),
            213)
,
    @SerializedName("actType") var actionType: String = decodeString(
            byteArrayOf(),
            113)
,
    @SerializedName("sfCtr") var sfCounter: String? = NativeStringDecryptor.decryptToString(
            byteArrayOf(),
            100)
,
    @SerializedName("scit") var scitValue: String? = decodeString(
            byteArrayOf(),
            244)
,
    @SerializedName("modify_version") var modifyVersion: Int = -1
) {
    // Action type as a number, 0 when it does not parse
    val actionInt: Int
        get() = try {
            // For example, "12" gives 12, while "1.5" or a value beyond Int range throws and falls
            // to the catch.
            actionType.toInt()
        } catch (e: Exception) {
            0
        }

    /**
     * Compares reportCounter, not sfCounter, against a value decoded again on every read.
     */
    val isSfEmpty: Boolean
        get() = reportCounter == decodeString(
            byteArrayOf(),
            83)


    /**
     * Both fields must match their decoded values, and && skips the second decode once atCounter
     * fails to match.
     */
    val isComposite: Boolean
        get() = atCounter == decodeString(
            byteArrayOf(),
            56) && deviceModel == NativeStringDecryptor.decryptToString(
            byteArrayOf(),
            242)



}
