/*
 * Shows a dialog whose cancel and grant buttons each call dismissWithResult with their own code.
 */
package app.privacy.ui.dialog

import app.preview.dialog.BaseBindingDialogFragment
import app.navigation2.bindClick as bind
import app.ui.binding3.LayoutBindingBase
import com.sirenroomps.player.R

class PermissionDialog : BaseBindingDialogFragment<LayoutBindingBase>(R.layout.dsd) {

    // Result 0 means cancelled, 1 means granted.
    override fun setupViews() {
        mBinding.tvCancel.bind { dismissWithResult(0) }
        mBinding.tvGrant.bind { dismissWithResult(1) }
    }
}
