// Stand-in for the account SDK's session endpoint helper, which is not served: holds only buildUrl, which
// app.flow.session.ItemStore calls. Paths are resolved against the base address the SDK was initialized with.
package app.net.form

import app.sdk.account.core.client.api.AppConfig

object SessionState {
    @JvmStatic
    fun buildUrl(path: String): String = AppConfig.appConfig().baseUrl + path.trimStart('/')
}
