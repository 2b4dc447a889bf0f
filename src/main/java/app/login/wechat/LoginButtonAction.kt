/*
 * Starts login when the login button is tapped, but only if the protocol has been agreed. The
 * login result goes to a LoginResultConsumer bound to the same fragment.
 */
package app.login.wechat

import android.view.View
import app.ads.log.Logger2 as Logger
import app.event.tracking.AuthManager
import app.flow.client.SdkClient
import app.support.Outlines
import app.wxlogin.getString6
import app.wxlogin.showToast
import com.sirenroomps.player.R

class LoginButtonAction(
    private val fragment: LoginGrantFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only an explicit false shows the toast and stops here; a null agreement state falls
        // through to login.
        if (fragment.protocolAgreed.value == false) {
            showToast(getString6(R.string.rg9))
            return
        }
        Logger.debug("ex init status: ${SdkClient.instance().initStatus()}")
        // If the request resolves to null, no login is requested and nothing is shown.
        val request = Outlines.buildRequest(byteArrayOf(), 94, "", AuthManager::class.java)
        if ("".isNotEmpty()) {
            request.options.name = ""
        }
        (request.resolve() as AuthManager?)?.requestLogin(
            true,
            LoginResultConsumer(
                fragment = fragment
            )
        )

    }
}
