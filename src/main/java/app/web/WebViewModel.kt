/*
 * View model for the web screen, with a factory that builds only WebViewModel.
 */
package app.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.codec.decode.decodeString
import app.ui.base3.BaseViewModel

class WebViewModel : BaseViewModel() {

    class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(c: Class<T>): T {
            // The check passes for WebViewModel or any supertype such as ViewModel. Any other
            // requested class throws IllegalArgumentException.
            if (!c.isAssignableFrom(WebViewModel::class.java)) {
                throw IllegalArgumentException(decodeString(byteArrayOf(),83))
            }
            return WebViewModel() as T
        }
    }

}
