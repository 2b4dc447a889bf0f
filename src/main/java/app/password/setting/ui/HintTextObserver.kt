/*
 * Switches the fragment's title text between two string resources each time the observed value
 * changes.
 */
package app.password.setting.ui

import androidx.lifecycle.Observer
import com.sirenroomps.player.R

class HintTextObserver(private val viewModel: PasswordSettingFragment) : Observer<Any> {

    override fun onChanged(value: Any?) {
        viewModel.mBinding.titleText.apply {
            // True selects R.string.lib, false R.string.nqc; a null or non-Boolean value makes the
            // cast throw.
            if (value as Boolean) setText(R.string.lib) else setText(R.string.nqc)
        }
    }
}
