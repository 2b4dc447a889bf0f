/*
 * Closes the activity that hosts the given login fragment when invoked.
 */
package app.login.wechat

class FinishActivityAction(
    private val fragment: LoginGrantFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
