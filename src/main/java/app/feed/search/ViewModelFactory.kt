/*
 * Builds view models for a ViewModelProvider, handing out a FeedViewModel backed by a new
 * RemoteFetcher.
 */
package app.feed.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.service.loader.RemoteFetcher
import com.jra.crypto.NativeStringDecryptor

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(FeedViewModel::class.java)) return FeedViewModel(RemoteFetcher()) as T
        // Any other requested class ends in IllegalArgumentException.
        throw IllegalArgumentException(NativeStringDecryptor.decryptToString(byteArrayOf(), 119))
    }
}
