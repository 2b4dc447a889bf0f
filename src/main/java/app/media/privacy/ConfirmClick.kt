/*
 * Deletes the selected media when clicked. It shows a toast and stops if nothing is selected.
 * Otherwise it passes the current image and video lists to the view model's deleteSelected.
 */
package app.media.privacy

import android.view.View
import app.media.privacy.PrivacyContentFragment.Companion.viewModelOf
import app.wxlogin.getString6
import app.wxlogin.showToast
import com.sirenroomps.player.R

class ConfirmClick(private val fragment: PrivacyContentFragment) : (View) -> Unit {
    override fun invoke(p1: View) {//回调
        val p1 = viewModelOf(fragment).selectedLiveData().value
        if ((p1?.size ?: 0) == 0) {
            showToast(getString6(R.string.spv))
            return
        }
        // A null image or video list becomes an empty mutable list, so deleteSelected always
        // receives two non-null lists.
        val image = viewModelOf(fragment).imageLiveData().value
            ?: mutableListOf()
        val video = viewModelOf(fragment).videoLiveData().value
            ?: mutableListOf()
        val viewModel = viewModelOf(fragment)
        viewModel.deleteSelected(
            image,
            video,
            DeleteResultConsumer(fragment)
        )
    }
}
