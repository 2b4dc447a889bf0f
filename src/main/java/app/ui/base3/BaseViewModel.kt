package app.ui.base3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Upper bound for the VM type parameter of BaseActivity and BaseFragment.
 */
open class BaseViewModel : ViewModel() {

    /** Runs [block] in the model's scope (cancelled when the model is cleared). */
    fun launchTask(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)
}
