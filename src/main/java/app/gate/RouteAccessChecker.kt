/*
 * Answers access questions about the current session: shouldBlock combines the debug-channel
 * restriction with the login check, and the other checks compare stored settings with decoded
 * constants.
 */
package app.gate

import app.binding.layout.SdkManager
import analytics.event.model.SettingsStore
import app.codec.decode.decodeString

object RouteAccessChecker {

    /**
     * A missing config holder counts as not logged in.
     */
    fun isNotLoggedIn(): Boolean = SettingsStore.getConfigHolder().let { it == null || it.isValid().not() }

    fun isRestricted(): Boolean = SdkManager.isDebugChannel()

    fun isTestEnvironment(): Boolean =
        SettingsStore.getValue(decodeString(byteArrayOf(), 51)) == decodeString(byteArrayOf(), 202)

    fun isDefaultValue(): Boolean {
        val storedValue = SettingsStore.getValue(decodeString(byteArrayOf(), 22))
        return (storedValue.length == 0) || (storedValue == decodeString(byteArrayOf(), 221))
    }

    fun shouldBlock(): Boolean = isRestricted() || isNotLoggedIn()
}
