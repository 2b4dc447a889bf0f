package app.core.common.service.settings.model

/**
 * ChannelInfo
 * - Channel and version info of the installed app, filled by the settings provider (ChannelProvider).
 */
data class ChannelInfo(
    var channel: String? = null,
    var versionName: String? = null,
    var appVersion: String? = null,
    var buildFlavor: String? = null,
    var appId: String? = null,
    var extra: String = "",
    var feedbackDesc: String? = null,
    /** Host of the app's API server (pay/membership and WeChat login build "https://<host>/" from it). */
    var host: String? = null,
    /** Session attributes that the WeChat login hands to the account service (WechatService.init). */
    var title: String? = null,
    var source: String? = null,
    var suffix: String? = null
) {
    /** The product id that the pay request headers send (PHead.pId): the app id. */
    val pId: String? get() = appId

    /** The version that the pay request headers send (PHead.version): the version name. */
    val version: String? get() = versionName
}
