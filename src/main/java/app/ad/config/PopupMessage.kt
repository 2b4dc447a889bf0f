/*
 * Carries the loading and finish text, icons, button label and percent for a popup message, read
 * from JSON by Gson and Serializable so it can be passed as a whole. The plain getters turn null
 * text into an empty string or a decoded fallback. The ...Raw getters return the stored value
 * untouched, so callers can tell a missing value from an empty one. A companion object holds a
 * decoded constant and a tag that is loaded once from AppHolder.
 */
package app.ad.config

import app.core.AppHolder
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor
import java.io.Serializable

class PopupMessage : Serializable {
    @SerializedName("loadingMsg")
    private var loadingMsg: String? = null

    /**
     * This reads the JSON key spelled finshMsg, which must match the incoming JSON exactly or the
     * field stays null.
     */
    @SerializedName("finshMsg")
    private var finishMsg: String? = null

    @SerializedName("msgId")
    private var msgId = ""

    @SerializedName("msgType")
    private var msgType = ""

    @SerializedName("icon1")
    private var icon1: String? = ""

    @SerializedName("text1")
    private var text1: String? = ""

    @SerializedName("icon2")
    private var icon2: String? = ""

    @SerializedName("text2")
    private var text2: String? = ""

    @SerializedName("btnText")
    private var btnText: String? = ""

    @SerializedName("per")
    private var percent = NativeStringDecryptor.decryptToString(byteArrayOf(), 188)

    fun getFinishMsg(): String {
        // A null message yields a decoded default instead, so this never returns null, while
        // getFinishMsgRaw keeps the null.
        return finishMsg ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 254)
    }

    fun getLoadingMsg(): String {
        return loadingMsg ?: NativeStringDecryptor.decryptToString(byteArrayOf(), 178)
    }

    fun getMsgId(): String = msgId

    fun getMsgType(): String {
        return msgType
    }

    fun setMsgType(type: String) {
        msgType = type
    }

    fun getPercent(): String {
        return percent
    }

    fun setPercent(percent: String) {
        this.percent = percent
    }

    fun getIcon1Raw(): String? = icon1

    /**
     * Null becomes "" here. The field starts as "", but JSON or setIcon1(null) can make it null.
     */
    fun getIcon1(): String {
        return icon1 ?: ""
    }

    fun setIcon1(icon: String?) {
        icon1 = icon
    }

    fun getText1(): String {
        return text1 ?: ""
    }

    fun setText1(text: String?) {
        text1 = text
    }

    fun getIcon2Raw(): String? = icon2

    fun getIcon2(): String {
        return icon2 ?: ""
    }

    fun setIcon2(icon2: String?) {
        this.icon2 = icon2
    }

    fun getText2(): String {
        return text2 ?: ""
    }

    fun setText2(text2: String?) {
        this.text2 = text2
    }

    fun setBtnText(btnText: String?) {
        this.btnText = btnText
    }

    fun setMsgId(id: String) {
        msgId = id
    }

    fun setFinishMsg(finishMsg: String?) {
        this.finishMsg = finishMsg
    }

    fun setLoadingMsg(loadingMsg: String?) {
        this.loadingMsg = loadingMsg
    }

    fun getText1Raw(): String? = text1

    fun getText2Raw(): String? = text2

    fun getBtnText(): String {
        return btnText ?: ""
    }

    fun getBtnTextRaw(): String? = btnText

    fun getFinishMsgRaw(): String? = finishMsg

    fun getLoadingMsgRaw(): String? = loadingMsg

    companion object {
        @JvmField
        val STATIC_TEXT = NativeStringDecryptor.decryptToString(byteArrayOf(), 171)
        /**
         * The tag is loaded once when the class's static state is initialized, and getTag returns
         * this cached value afterwards without calling AppHolder again.
         */
        private val tagValue = AppHolder.loadValue()

        fun getTag(): String {
            return tagValue
        }
    }
}
