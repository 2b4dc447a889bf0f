// Stand-in for the account SDK's session values (app.flow.SessionState), which is not served: holds only token and path,
// which updateInfoFlow sends. They are the client id and the secret the account configuration was initialized with.
package app.flow

import app.sdk.account.core.client.api.AppConfig

class SessionState private constructor() {
    val token: String get() = AppConfig.appConfig().clientId()
    val path: String get() = AppConfig.appConfig().secret()

    companion object {
        @JvmStatic
        val instance = SessionState()
    }
}
