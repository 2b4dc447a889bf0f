package app.analytics.events

import app.analytics.sink.AppManager
import app.db.events.CacheDatabaseHolder
import app.db.events.CacheRecord
import app.db.events.JsonUtils
import app.db.events.store.EventEntity
import app.device.ipinfo.ReportUploader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the events that EventTracker queued in the Room table: a batch of unsent rows becomes [CacheRecord]s,
 * [ReportUploader] posts them, and the sent rows are deleted. Events are batched: after the first queued event
 * a flush waits until AppManager's session timeout has passed or its batch size is reached (force skips that).
 */
class EventUploader {

    /** One flush at a time. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    @Volatile private var windowStart = 0L
    @Volatile private var queued = 0

    /** Notes a newly queued event; the first one since the last flush opens the batching window. */
    fun markStartOnce() {
        if (windowStart == 0L) windowStart = System.currentTimeMillis()
        queued++
    }

    /** True while the batch is still open: timeout not reached and fewer events than the batch size. */
    fun isThrottled(): Boolean {
        val config = AppManager.shared.sessionState
        return queued < config.safeRetries() && System.currentTimeMillis() - windowStart < config.maxTimeout
    }

    /** Flushes on the uploader's dispatcher; [onDone] gets whether the upload went through. */
    fun launchUpload(onDone: ((Boolean) -> Unit)?, force: Boolean) {
        AppManager.shared.workerScope().launch(dispatcher) {
            val ok = flushEvents(force)
            onDone?.invoke(ok)
        }
    }

    /** Uploads one batch; returns true when there was nothing to send or the upload succeeded. */
    fun flushEvents(force: Boolean): Boolean {
        if (!force && isThrottled()) return false
        windowStart = 0L
        queued = 0
        return runCatching {
            val dao = CacheDatabaseHolder.getEventDao()
            val events = dao.listUnflagged(BATCH_LIMIT)
            if (events.isEmpty()) return@runCatching true
            val result = ReportUploader.upload(events.map { toRecord(it) })
            if (result.isSuccess) dao.deleteEvents(*events.toTypedArray())
            result.isSuccess
        }.getOrElse {
            AppManager.shared.logger().warn(TAG, "flush failed", it)
            false
        }
    }

    private fun toRecord(event: EventEntity): CacheRecord = CacheRecord().apply {
        id = event.eventId
        timestamp = event.createdAtUtc
        createdAt = event.createdAt
        payload = JsonUtils.parseObject(event.props)
        eventName = event.eventName
        category = event.eventType
        extra = event.eventLevel
        sessionId = AppManager.shared.eventRecord.token
    }

    private companion object {
        const val TAG = "EventUploader"
        const val BATCH_LIMIT = 50
    }
}
