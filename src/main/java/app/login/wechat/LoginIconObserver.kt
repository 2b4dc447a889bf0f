/*
 * Shows one drawable in the fragment's binding icon while the observed flag is true and another
 * while it is false.
 */
package app.login.wechat

import androidx.lifecycle.Observer
import com.sirenroomps.player.R

class LoginIconObserver(private val fragment: LoginGrantFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            this.fragment.binding.icon.setImageResource(R.drawable.wnv)
        } else {
            this.fragment.binding.icon.setImageResource(R.drawable.b1h)
        }
    }
}
