/*
 * Closes the hosting activity when the attached view is clicked.
 */
package app.media.privacy

import android.view.View

class ActivityFinishClick(private val fragment: PrivacyContentFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.requireActivity().finish()
    }
}
