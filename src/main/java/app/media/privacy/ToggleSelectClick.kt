/*
 * Handles a click on the select-all control. With no selectable items it always requests
 * select-all; otherwise it flips the view model's current all-selected state.
 */
package app.media.privacy

import android.view.View

class ToggleSelectClick(private val fragment: PrivacyContentFragment) : (View) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: View) {
        val viewModel = fragment.getViewModel()
        // A selection list that has not been set yet counts as zero items.
        val count = viewModel.getSelectableItems().value?.size ?: 0
        if (count > 0) {
            if (viewModel.isAllSelected()) {
                viewModel.setAllSelected(false)
            } else {
                viewModel.setAllSelected(true)
            }
        } else {
            viewModel.setAllSelected(true)
        }
    }
}
