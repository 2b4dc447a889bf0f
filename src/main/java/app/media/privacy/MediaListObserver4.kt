/*
 * Pushes photo items into the list adapter, but only on the Guest (photo) tab; other modes ignore
 * them.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import app.wxlogin.LoginState

class MediaListObserver4  // constructor
    (private val fragment: PrivacyMediaListFragment) : Observer<List<MediaItem>?> {
    override fun onChanged(items: List<MediaItem>?) {
        if (fragment.mode == LoginState.Guest) {
            fragment.adapter.setList(items)
        }
    }
}
