/*
 * Reacts to a new Video list by converting it inside the view model's coroutine scope, which is
 * cancelled when the view model is cleared.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.cache.entity.Video
import kotlinx.coroutines.launch

class MediaListObserver(private val fragment: PrivacyMediaListFragment) : Observer<List<Video>> {
    override fun onChanged(t: List<Video>) {
        val vm = fragment.getViewModel()
        vm.viewModelScope.launch {
            LoadMediaListJob(t, vm).run()
        }
    }
}
