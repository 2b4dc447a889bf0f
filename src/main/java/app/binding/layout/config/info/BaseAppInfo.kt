package app.binding.layout.config.info

import android.app.Activity
import app.codec.decode.decodeString
import app.config3.Constants
import app.holder.AppInfo
import app.lifecycle.AppContextHolder

/**
 * Intermediate skeleton: provides default `get*` implementations that read
 * from [Constants] and no-op hooks, while leaving device identifiers and the
 * login status to subclasses.
 */
internal abstract class BaseAppInfo : AppInfo {

    override fun getAppId(): String = Constants.AltKeys.appId
    override fun getAppName(): String = Constants.AltKeys.appName
    override fun getAppVersion(): String = Constants.AltKeys.appVersion

    override fun getAppKey(): String = ""

    // Not in the recovered file; the interface requires them (empty, like the app key).
    override fun getAppSecret(): String = ""
    override fun getSdkVersion(): String = ""
    override fun getUserName(): String = ""
    override fun getAccessToken(): String = ""

    override fun getChannel(): String = Constants.AltKeys.channel
    override fun getPackageName(): String = AppContextHolder.application.packageName

    override fun getSessionToken(): String = Constants.AltKeys.sdkToken
    override fun getDeviceBrand(): String = Constants.AltKeys.deviceBrand
    override fun getUserAgent(): String = Constants.AltKeys.userAgent
    override fun getNetworkType(): Int = 0

    override fun getRefreshToken(): String = Constants.AltKeys.refreshToken

    // Returns the refresh token as is when it already has the expected prefix, otherwise prefixed.
    override fun encryptValue(value: String): String {
        return if (getRefreshToken().startsWith(decodeString(byteArrayOf(), 99))) {
            getRefreshToken()
        } else {
            decodeString(byteArrayOf(), 255) + getRefreshToken()
        }
    }

    override fun setReferrer(referrer: String) {
        // No-op
    }

    override fun getBuildType(): String = Constants.AltKeys.buildType ?: ""
    override fun getCountry(): String = Constants.AltKeys.country ?: ""
    override fun getProcessName(): String = Constants.AltKeys.processName

    override fun setLogLevel(level: Int) {
        // No-op
    }

    override fun getUserId(): String = Constants.AltKeys.userId

    override fun attachActivity(activity: Activity) {
        // No-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No-op
    }

    override fun onActivityPaused(activity: Activity) {
        // No-op
    }

    override fun refreshConfig() {
        // No-op
    }

    override fun logout() {
        // No-op
    }
}
