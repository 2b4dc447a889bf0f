/*
 * Passes each observed value to the owner's view model, loading it in a coroutine on
 * viewModelScope.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MediaListObserver3(val owner: PrivacyMediaListFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        // A value that is not a List throws here.
        val list = value as List<Any>
        val viewModel = owner.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadMediaList(list)
        }
    }
}
