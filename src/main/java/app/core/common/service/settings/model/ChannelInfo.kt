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
    var feedbackDesc: String? = null
)
