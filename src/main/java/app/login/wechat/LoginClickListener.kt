/*
 * Click-listener form of the agreement toggle, which flips the fragment's protocol agreement on
 * every click.
 */
package app.login.wechat

import android.view.View
import app.ads.util.ClickListenerBase

class LoginClickListener(
    private val fragment: LoginGrantFragment
) : ClickListenerBase() {
    override fun onClick(v: View) {
        LoginGrantFragment.toggleProtocolAgreed(
            fragment = fragment
        )
    }
}
