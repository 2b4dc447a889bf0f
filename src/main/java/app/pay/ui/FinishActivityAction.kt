/*
 * Callback that finishes the fragment's hosting activity when invoked.
 */
package app.pay.ui

class FinishActivityAction(private val fragment: VipPayFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
