package app.service.loader

import app.login.prefs.PrefsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The news SDK's channel parameter kept for a sign-in nonce (NewsFragmentProvider): read from the app's
 * preferences under the nonce; null when none is kept.
 */
class LoaderService {
    suspend fun loadCachedId(nonce: String): String? = withContext(Dispatchers.IO) {
        PrefsFacade.getString(nonce, "").ifEmpty { null }
    }
}
