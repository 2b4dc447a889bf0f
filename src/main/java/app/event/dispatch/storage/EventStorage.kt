package app.event.dispatch.storage

import app.cache.store.DatabaseProvider
import app.data.storage.PreferenceStore

/**
 * The event pipeline's key/value settings: the store that the event rule handlers keep their counts in.
 */
object EventStorage {
    @JvmStatic
    fun settingsStore(): PreferenceStore = DatabaseProvider.settingsStore
}
