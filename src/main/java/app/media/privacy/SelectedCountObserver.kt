/*
 * Refreshes the selection toolbar whenever the selected list changes: the count text comes from
 * the list size, while the icon and label toggle on the view model's all-selected check.
 */
package app.media.privacy

import androidx.lifecycle.Observer
import com.sirenroomps.player.R

class SelectedCountObserver(private val fragment: PrivacyContentFragment) : Observer<List<*>> {
    override fun onChanged(t: List<*>) {
        // For example, three selected items fill the format string with 3.
        fragment.getBinding().includedBinding.selectedCountText.text =
            String.format(fragment.getString(R.string.z2g), t.size)
        val isSelectedAll = fragment.getViewModel().isAllSelected()
        if (isSelectedAll) {
            fragment.getBinding().includedBinding.iconImage.setImageResource(R.drawable.iw5)
            fragment.getBinding().includedBinding.actionText.text = fragment.getString(R.string.l0_)
        } else {
            fragment.getBinding().includedBinding.iconImage.setImageResource(R.drawable.jaq)
            fragment.getBinding().includedBinding.actionText.text = fragment.getString(R.string.i6w)
        }
    }
}
