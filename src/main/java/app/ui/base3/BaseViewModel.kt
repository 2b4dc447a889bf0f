package app.ui.base3

import androidx.lifecycle.ViewModel

/**
 * Upper bound for the VM type parameter of BaseActivity and BaseFragment.
 */
open class BaseViewModel : ViewModel() {
}
