package app.settings

/**
 * SettingsLoader
 * - Service interface that SettingsHolder looks up through the router (Outlines); no implementation is registered yet.
 */
interface SettingsLoader
