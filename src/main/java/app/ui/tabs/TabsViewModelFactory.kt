/*
 * Gives the tab screen its ListViewModel, each one built around a new PageLoader.
 */
package app.ui.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.service.loader.PageLoader
import com.jra.crypto.NativeStringDecryptor

class TabsViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ListViewModel or any supertype of it; any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ListViewModel::class.java)) {
            return ListViewModel(PageLoader()) as T
        }
        throw IllegalArgumentException(NativeStringDecryptor.decryptToString(byteArrayOf(), 222))
    }
}
