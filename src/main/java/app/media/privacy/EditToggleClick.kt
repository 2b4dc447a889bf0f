/*
 * Click handler that flips the shared view model's edit mode and posts the new value. Leaving edit
 * mode also posts an empty selection.
 */
package app.media.privacy

import android.view.View
import app.media.privacy.PrivacyContentFragment.Companion.viewModelOf

class EditToggleClick(private val fragment: PrivacyContentFragment) : (View) -> Unit {
    override fun invoke(p1: View) {//回调
        val viewModel = viewModelOf(fragment)
        viewModel.editMode = !viewModel.editMode
        viewModel.editModeLiveData()
            .postValue(viewModel.editMode)
        if (!viewModel.editMode) {
            viewModel.selectedLiveData()
                .postValue(mutableListOf())
        }
    }
}
