package app.ad.config

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

data class AppInfo(
    @o0ooO00o("app_id") var appId: String? = null,
    @o0ooO00o("cha") var channel: String? = null,
    @o0ooO00o("apk_version") var apkVersion: String? = null,
    @o0ooO00o("d_model") var deviceModel: String? = null,
    @o0ooO00o("d_time") var deviceTime: String = com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 105),
    @o0ooO00o("d_status") var deviceStatus: String? = null,
    @o0ooO00o("modify_version") var modifyVersion: Int = -1,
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
