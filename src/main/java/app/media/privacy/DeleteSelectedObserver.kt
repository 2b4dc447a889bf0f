/*
 * When a deletion reports true, it removes the selected items from the adapter's backing list and
 * reposts that list to the view model. The fragment's mode picks the stream: Guest uses the media
 * list, other modes use the local one.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import app.wxlogin.LoginState

class DeleteSelectedObserver(private val owner: PrivacyMediaListFragment) : Observer<Boolean> {
    override fun onChanged(deleted: Boolean) {
        if (deleted) {
            val selectedItems = owner.adapter.clientLazy.filter { it.selected }
            owner.adapter.clientLazy.removeAll(selectedItems)
            val viewModel = owner.getViewModel() as MediaViewModel
            if (owner.mode == LoginState.Guest) {
                viewModel.getMediaList().postValue(owner.adapter.clientLazy)
            } else {
                viewModel.getLocalMediaList().postValue(owner.adapter.clientLazy)
            }
        }
    }
}
