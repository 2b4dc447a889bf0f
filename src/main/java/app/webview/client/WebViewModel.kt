/*
 * Provides a ViewModelProvider.Factory that builds WebViewModel; a request for any class that
 * WebViewModel cannot be assigned to fails with IllegalArgumentException and a decrypted message.
 */
package app.webview.client

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.base3.BaseViewModel
import com.jra.crypto.NativeStringDecryptor

internal class WebViewModel: BaseViewModel() {
    internal class ViewModelFactory: ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom is also true for supertypes, so asking for BaseViewModel or
            // ViewModel also returns a new WebViewModel.
            if (modelClass.isAssignableFrom(WebViewModel::class.java)) return WebViewModel() as T
            val errorMessage: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 35)
            throw IllegalArgumentException(errorMessage)
        }
    }
}
