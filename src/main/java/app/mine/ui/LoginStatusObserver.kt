/*
 * Observes login status for a MineFragment. When the user is logged out, it shows the logged-out
 * text, color and icon in the bottom binding. Otherwise it asks the fragment to reload user info.
 */
package app.mine.ui

import androidx.lifecycle.Observer
import app.ads.log.Logger2 as Logger
import app.ads.vip.SessionStore
import app.ui.binding3.RecyclerBaseBinding
import app.wxlogin.getColor
import app.wxlogin.getString6 as getString
import com.sirenroomps.player.R

class LoginStatusObserver(private val host: MineFragment) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        Logger.debug("login status change: ${t.toString()} -- ${SessionStore.instance.isLoggedIn().toString()}")
        // Both the emitted value and the session store must report logged out; if either says
        // logged in, the fragment refreshes instead.
        if (t == false &&
            SessionStore.instance.isLoggedIn() == false) {
            val binding: RecyclerBaseBinding = host.binding
            binding.bottomBinding.textView.text = getString(R.string.kc7)
            binding.bottomBinding.textView.setTextColor(getColor(R.color.os2))
            binding.bottomBinding.imageView.setImageResource(R.drawable.p0y)
        } else {
            host.refreshUserInfo()
        }
    }
}
