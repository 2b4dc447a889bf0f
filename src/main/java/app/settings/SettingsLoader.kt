package app.settings

/**
 * SettingsLoader
 * - The settings provider that SettingsHolder looks up through the router (Outlines): the app's
 *   AppConfig service (app.startup.channel.ChannelProvider), which gives the channel info.
 */
typealias SettingsLoader = AppConfig
