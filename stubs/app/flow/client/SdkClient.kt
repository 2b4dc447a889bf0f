// Stand-in for the account SDK's client handle, which is not served: holds only initStatus, which
// app.login.wechat.LoginButtonAction logs. It reports whether the stand-in configuration was initialized.
package app.flow.client

import app.sdk.account.core.client.api.AppConfig

class SdkClient private constructor() {
    fun initStatus(): Boolean = AppConfig.appConfig().isInitialized()

    companion object {
        private val client = SdkClient()

        @JvmStatic
        fun instance(): SdkClient = client
    }
}
