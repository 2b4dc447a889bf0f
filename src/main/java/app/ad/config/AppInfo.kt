/*
 * Holds application and device details that Gson fills from the snake_case JSON keys named in the
 * annotations. It also has two helpers: one compares deviceModel with a built-in decoded value,
 * and the other parses deviceTime as a number.
 */
package app.ad.config

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so an AppInfo can be built with no arguments.
 * getDeviceTimeInt returns 0 when deviceTime does not parse as a Long, for example "abc".
 */
data class AppInfo(
    @SerializedName("app_id") var appId: String? = null,
    @SerializedName("cha") var channel: String? = null,
    @SerializedName("apk_version") var apkVersion: String? = null,
    @SerializedName("d_model") var deviceModel: String? = null,
    @SerializedName("d_time") var deviceTime: String = com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 105),
    @SerializedName("d_status") var deviceStatus: String? = null,
    @SerializedName("modify_version") var modifyVersion: Int = -1,
) {

    /*
     * 判断设备型号是否与内置的比较值相同
     * @return Boolean 相同时返回true，否则返回false
     */
    fun matchesBuiltinDeviceModel(): Boolean = deviceModel == app.codec.decode.decodeString(byteArrayOf(), 220)

    /*
     * 将设备时间转换为Long类型
     * @return 设备时间的数值表示，若转换失败则返回0
     */
    fun getDeviceTimeInt(): Long = deviceTime.toLongOrNull() ?: 0
}
