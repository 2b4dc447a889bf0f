/*
 * When this observer receives true, it removes every selected item from the list fragment's
 * adapter. It then posts the remaining items to the view model: to the image list for the Guest
 * tab, otherwise to the video list. False does nothing.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import app.wxlogin.LoginState

class MediaObserver(private val owner: PrivacyMediaListFragment) : Observer<Boolean> {
    override fun onChanged(p1: Boolean) {
        if (p1) {
            fun extracted(): List<MediaItem> {
                val removeList = owner.getAdapter().items.filter {
                    it.selected
                }
                return removeList
            }

            val removeList = extracted()
            owner.getAdapter().items.removeAll(removeList)
            if (owner.mode == LoginState.Guest) {
                (owner.getViewModel() as PrivacyViewModel).imageLiveData()
                    .postValue(owner.getAdapter().items)
            } else {
                (owner.getViewModel() as PrivacyViewModel).videoLiveData()
                    .postValue(owner.getAdapter().items)
            }
        }
    }
}
