package app.main.core.media.privacy.db

import app.cache.entity.Video
import com.app.database.PrivacyDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/** App-wide scope for the vault's row inserts, which outlive the picker page that starts them. */
object MediaEntryHolder {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mainScope: CoroutineScope get() = scope
}

/** Inserts a hidden video's row off the main thread; onInserted (if any) gets the new row id. */
suspend fun insertVideoTask(onInserted: ((Long) -> Unit)?, video: Video) {
    val id = withContext(Dispatchers.IO) { PrivacyDatabase.getVideoDao().insert(video) }
    onInserted?.invoke(id)
}
