/*
 * Holds advertising settings that Gson fills from JSON, using the SerializedName strings as keys.
 * Most numeric and flag settings are kept as strings. The get...Int and is... helpers turn them
 * into Int or Boolean values, and each falls back to a fixed default when the text does not parse.
 * The sdkType checks compare against decoded constants, and the nested baidu and tt objects stay
 * null unless the JSON supplies them.
 */
package app.ad.config

import app.codec.decode.decodeString
import app.login.model.LoginSession
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor

class AdConfig {
    @SerializedName("sdkType")
    var sdkType = ""

    @SerializedName("appid")
    var appId = ""

    /**
     * Defaults for these string settings come from decoding calls that run once per instance at
     * construction, and JSON values replace them when present.
     */
    @SerializedName("useNewsAd")
    var useNewsAd = NativeStringDecryptor.decryptToString(byteArrayOf(), 119)

    @SerializedName("newsFirstAd")
    var newsFirstAd = NativeStringDecryptor.decryptToString(byteArrayOf(), 14)

    @SerializedName("newsAdInterval")
    var newsAdInterval = NativeStringDecryptor.decryptToString(byteArrayOf(), 107)

    @SerializedName("newsFont")
    var newsFont = decodeString(byteArrayOf(), 192)

    @SerializedName("code")
    var code = ""

    @SerializedName("appkey")
    var appKey = ""

    @SerializedName("list_msg")
    var listMsg = ""

    @FieldAlias("s1")
    var slotOne = ""

    @FieldAlias("t1")
    var slotTwo = ""

    @SerializedName("video_back")
    var videoBack = ""

    @SerializedName("video_base")
    var videoBase = ""

    @SerializedName("related_msg")
    var relatedMsg = ""

    /**
     * This is null by default and stays null when the JSON has no baidu object, so callers must
     * check it before use.
     */
    @SerializedName("baidu")
    val baiduConfig: LoginSession.AuthCode? = null

    @SerializedName("tt")
    val ttConfig: LoginSession.AppId? = null

    companion object {
        @JvmField
        val PRIMARY_TEXT = NativeStringDecryptor.decryptToString(byteArrayOf(), 130)

        @JvmField
        val SECONDARY_TEXT = decodeString(byteArrayOf(), 82)

        @JvmField
        val TERTIARY_TEXT = decodeString(byteArrayOf(), 56)
    }

    fun getNewsAdIntervalInt(): Int {
        // Any text that is not a plain integer falls back to 3, so "5" gives 5 while "" or " 5"
        // gives 3.
        return newsAdInterval.toIntOrNull() ?: 3
    }

    fun getNewsFontInt(): Int {
        return newsFont.toIntOrNull() ?: 1
    }

    fun getNewsFirstAdInt(): Int {
        return newsFirstAd.toIntOrNull() ?: 1
    }

    fun isSdkTypeOne(): Boolean {
        // This is an exact, case-sensitive match against a decoded string that is rebuilt on every
        // call.
        return sdkType == decodeString(byteArrayOf(), 86)
    }

    fun isSdkTypeTwo(): Boolean {
        return sdkType == NativeStringDecryptor.decryptToString(byteArrayOf(), 241)
    }

    fun isSdkTypeThree(): Boolean {
        return sdkType == NativeStringDecryptor.decryptToString(byteArrayOf(), 125)
    }

    fun isUseNewsAd(): Boolean {
        // Elvis binds tighter than ==, so this reads as (parsed ?: 0) == 1, where "1" gives true
        // and "2" or unparseable text gives false.
        return useNewsAd.toIntOrNull() ?: 0 == 1
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Only six fields appear in the output, so appKey, the slot fields and the nested configs
        // are left out.
        builder.append(decodeString(byteArrayOf(), 8)).append(sdkType)
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 112)).append(appId)
        builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 174)).append(useNewsAd)
        builder.append(decodeString(byteArrayOf(), 87)).append(newsFirstAd).append(decodeString(byteArrayOf(), 166))
        builder.append(newsAdInterval).append(NativeStringDecryptor.decryptToString(byteArrayOf(), 191)).append(newsFont).append(']')
        return builder.toString()
    }
}
