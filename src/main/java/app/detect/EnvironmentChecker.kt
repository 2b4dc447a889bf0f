package app.detect

import app.ads.vip.SessionStore
import app.config4.AppConfig

/**
 * The agreement pages' addresses (ShareUtils, the agreement links): the settings service's privacy and terms
 * addresses, filled with the device rank, app name and channel where the address carries format slots.
 */
object EnvironmentChecker {

    /** The privacy page's address. */
    fun getConfigValue(rank: Int, appName: String, channel: String): String =
        fill(AppConfig.getConfig()?.getPrivacyUrl().orEmpty(), rank, appName, channel)

    /** The user agreement page's address. */
    fun getSecondaryValue(rank: Int, appName: String, channel: String): String =
        fill(AppConfig.getConfig()?.getUserAgreementUrl().orEmpty(), rank, appName, channel)

    /** Whether a signed-in user is there (PermissionManager asks for a page's permissions only then). */
    fun hasPendingLogin(): Boolean = SessionStore.isLoggedIn()

    private val formatSlot = Regex("%(\\d+\\$[sd]|s|d(?![0-9A-Fa-f]))")

    private fun fill(address: String, rank: Int, appName: String, channel: String): String =
        if (formatSlot.containsMatchIn(address)) String.format(address, rank, appName, channel) else address
}
