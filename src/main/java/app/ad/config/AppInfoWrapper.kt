/*
 * Presents an AdConfig as a flat set of non-null string properties. Each property reads a
 * differently named AdConfig field and returns an empty string when that field is null.
 * modifyVersion is a String here, read from videoBack, unlike the Int in AppInfo. toString joins
 * every property with decoded labels.
 */
package app.ad.config

/**
 * Keeps only a reference to the AdConfig, and each property is a getter. So values reflect the
 * config's state when they are read, not when the wrapper was built.
 */
class AppInfoWrapper(private val config: AdConfig) {

    /*
     * 获取所包装的AdConfig实例
     * @return AdConfig实例对象
     */
    fun getProvider(): AdConfig {
        // Returns the same instance passed to the constructor, so changes made through it show up
        // in this wrapper's properties.
        return this.config
    }

    /*
     * 获取应用ID，为null时返回空字符串
     * @return 应用ID字符串
     */
    val appId: String
        get() = config.appId ?: ""

    /*
     * 获取渠道标识，为null时返回空字符串
     * @return 渠道标识字符串
     */
    val channel: String
        get() = config.code ?: ""

    /*
     * 获取应用版本号，为null时返回空字符串
     * @return 版本号字符串
     */
    val apkVersion: String
        get() = config.appKey ?: ""

    /*
     * 获取设备型号，为null时返回空字符串
     * @return 设备型号字符串
     */
    val deviceModel: String
        get() = config.listMsg ?: ""

    /*
     * 获取设备时间，为null时返回空字符串
     * @return 设备时间字符串
     */
    val deviceTime: String
        get() = config.slotOne ?: ""

    /*
     * 获取设备状态，为null时返回空字符串
     * @return 设备状态字符串
     */
    val deviceStatus: String
        get() = config.slotTwo ?: ""

    /*
     * 获取modify版本号，为null时返回空字符串
     * @return modify版本号
     */
    val modifyVersion: String
        get() = config.videoBack ?: ""

    /*
     * 获取应用名称，为null时返回空字符串
     * @return 应用名称字符串
     */
    val appName: String
        get() = config.videoBase ?: ""

    /*
     * 获取SDK版本，为null时返回空字符串
     * @return SDK版本字符串
     */
    val sdkVersion: String
        get() = config.relatedMsg ?: ""

    /*
     * 返回包含以上各字段的字符串表示形式
     * @return 拼接后的字符串
     */
    override fun toString(): String {
        // Each property is preceded by its decoded label, and the text ends with a closing
        // parenthesis. Null AdConfig fields appear as empty text, because the getters have already
        // replaced them.
        return "${app.codec.decode.decodeString(byteArrayOf(), 92)}${this.appId}${app.codec.decode.decodeString(byteArrayOf(), 160)}${this.channel}${app.codec.decode.decodeString(byteArrayOf(), 37)}${this.apkVersion}${com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 216)}${this.deviceModel}${com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 103)}${this.deviceTime}${com.jra.crypto.NativeStringDecryptor.decryptToString(byteArrayOf(), 50)}${this.deviceStatus}${app.codec.decode.decodeString(byteArrayOf(), 137)}${this.modifyVersion}${app.codec.decode.decodeString(byteArrayOf(), 156)}${this.appName}${app.codec.decode.decodeString(byteArrayOf(), 35)}${this.sdkVersion})"
    }
}
