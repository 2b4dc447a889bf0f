/*
 * Flips the fragment's protocol agreement each time its view is tapped.
 */
package app.login.wechat

import android.view.View

class LoginClickAction(
    private val fragment: LoginGrantFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        LoginGrantFragment.toggleProtocolAgreed(fragment)
    }
}
