package app.analytics.events

import app.analytics.sink.AppManager
import app.db.events.CacheDatabaseHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Holds the id of the signed-in user row (users table) that each event points at. The first read starts the
 * load off the calling thread and gives 0 until it is done.
 */
class AdSdkHolder {

    @Volatile private var userRowId = 0
    private val loading = AtomicBoolean(false)

    fun sdkState(): Int {
        if (loading.compareAndSet(false, true)) {
            AppManager.shared.sdkScope().launch {
                runCatching { CacheDatabaseHolder.getUserDao().findLatestActive() }
                    .onSuccess { user -> if (user != null) userRowId = user.rowId }
                    .onFailure { AppManager.shared.logger().warn("AdSdkHolder", "user not loaded", it) }
            }
        }
        return userRowId
    }
}
