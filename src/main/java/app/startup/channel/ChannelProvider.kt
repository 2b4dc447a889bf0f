/*
 * Supplies channel, version and build details and the policy URLs, all read from build constants.
 * channelInfo fills one ChannelInfo on its first call and returns that same object afterward.
 */
package app.startup.channel

import android.content.Context
import android.content.pm.PackageManager
import app.global.AppHolder
import app.settings.AppConfig
import app.core.common.service.settings.model.ChannelInfo
import app.environment.build.config.values.BuildInfo
import com.didi.drouter.annotation.Service

@Service(function = [AppConfig::class], cache = 2)
class ChannelProvider: AppConfig {

    private val info = ChannelInfo()

    override fun channelInfo(context: Context): ChannelInfo {
        // A non-empty appVersion marks the object as filled; while it stays null or empty, each
        // call fills it again.
        if (!info.appVersion.isNullOrEmpty()) return info
        info.channel = BuildInfo.channelName
        // If the package is not found, versionName is left empty.
        info.versionName = try {
            AppHolder.application.packageManager.
                getPackageInfo(AppHolder.application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        info.appVersion = BuildInfo.appVersion
        info.buildFlavor = BuildInfo.buildFlavor
        info.appId = BuildInfo.appId
        info.extra = BuildInfo.extra.orEmpty()
        return info
    }

    override fun getPrivacyUrl(): String {
        return BuildInfo.privacyUrl
    }

    override fun getTermsUrl(): String {
        return BuildInfo.termsUrl.orEmpty()
    }

}
