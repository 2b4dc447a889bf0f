/*
 * Passes posted media lists to the fragment's adapter only while the fragment's mode is LoggedIn;
 * in other modes the update is ignored.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import app.wxlogin.LoginState

class MediaListObserver2(private val owner: PrivacyMediaListFragment) : Observer<List<MediaItem>> {
    override fun onChanged(items: List<MediaItem>) {
        if (owner.mode == LoginState.LoggedIn) {
            owner.adapter.updateData(items)
        }
    }
}
