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

    override val appId: String get() = Constants.AltKeys.appId
    override val appName: String get() = Constants.AltKeys.appName
    override val appVersion: String get() = Constants.AltKeys.appVersion

    override val appKey: String get() = ""

    override val channel: String get() = Constants.AltKeys.channel
    override val packageName: String get() = AppContextHolder.application.packageName

    override val sessionToken: String get() = Constants.AltKeys.sdkToken
    override val deviceBrand: String get() = Constants.AltKeys.deviceBrand
    override val userAgent: String get() = Constants.AltKeys.userAgent
    override val networkType: Int get() = 0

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

    override val buildType: String get() = Constants.AltKeys.buildType ?: ""
    override val country: String get() = Constants.AltKeys.country ?: ""
    override val processName: String get() = Constants.AltKeys.processName

    override fun setLogLevel(level: Int) {
        // No-op
    }

    override val userId: String get() = Constants.AltKeys.userId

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
