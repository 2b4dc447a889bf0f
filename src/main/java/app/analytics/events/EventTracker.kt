/*
 * Records an analytics event by copying the caller's properties, adding device identifiers,
 * notifying listeners and then offering the event to the container's fetchers. If a fetcher
 * returns an ok result, the event is dropped after a debug log. Otherwise a coroutine on the SDK
 * scope stores it in the event database and asks the uploader queue to flush unless it is
 * throttled. scheduleFlush forces a flush on the flush scope, using the same uploader dispatcher.
 */
package app.analytics.events

import androidx.collection.ArrayMap
import app.codec.decode.decodeString
import app.analytics.sink.AppManager
import app.analytics.sink.Fetcher
import app.db.events.CacheDatabaseHolder
import app.db.events.JsonUtils
import app.db.events.store.EventEntity
import app.telemetry.collect.DeviceIdentifierCollector
import app.telemetry.collect.ListenerDispatcher
import app.network.util2.SystemInfoHelper
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The uploader queue is the only injected dependency; track uses it to mark the start, check
 * throttling and flush.
 */
class EventTracker(private val queue: EventUploader){
    private val contextParams = DeviceIdentifierCollector()
    private val eventSink = ListenerDispatcher()

    fun track(eventName: String, eventType: String, props: Map<String, Any>?,staticPId:Int, userId:Int) {
        // Copies into a fresh map so the caller's map is never mutated or cleared; null props give
        // an empty map.
        val attrs: ArrayMap<String, Any> = props?.let { p ->
            ArrayMap<String, Any>(p.size).apply { putAll(p) }
        } ?: ArrayMap()
        // Identifiers are added in place before dispatch, so listeners and fetchers all see them.
        contextParams.addDeviceIdentifiers(AppManager.container().context(), attrs)
        eventSink.dispatchToListeners(Pair(eventName, eventType), attrs)
        // The first fetcher whose result is not skipped claims the event; a claimed event is not persisted.
        val fetchers = AppManager.container().fetchers()
        var claimed: Fetcher.FetchResult? = null
        // The try wraps the whole loop, so an exception from one fetcher skips the rest and leaves
        // the event unclaimed, which means it is persisted.
        if (fetchers.isNotEmpty()) try {
            for (f in fetchers) {
                val r = f.fetch(eventName, eventType, attrs)
                if (r.ok) {
                    claimed = r
                    break
                }
            }
        } catch (e: Exception) {
            AppManager.container().logger().warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 15),
                StringBuilder().append(decodeString(byteArrayOf(), 3)).append(eventName).append(')').toString(),
                e
            )
        }
        if (claimed != null) {
            attrs.clear()
            val logger = AppManager.container().logger()
            val tag = decodeString(byteArrayOf(), 59)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 210)).append(eventName)
            logger.debug(tag,
                builder.append(decodeString(byteArrayOf(), 30)).append(claimed.code)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 70))
                    .append(claimed.message).append(']').toString()
            )
            return
        }
        // Persistence runs asynchronously, so track returns before the row is inserted.
        AppManager.container().sdkScope().launch {
            val e = EventEntity().apply {
                this.eventName = eventName
                this.eventType = eventType
                this.staticPId=staticPId
                this.userId=userId
                this.flags = 0
                // One timestamp feeds all three time fields so they agree; createdAt holds the
                // local-time conversion of it.
                val now = System.currentTimeMillis()
                this.createdAt = SystemInfoHelper.utcToLocal(now)
                this.createdAtUtc = now
                this.updatedAt = now
                // A serialization failure still inserts the row, just without usable props.
                this.props = try { JsonUtils.gson.toJson(attrs) } catch (ex: Exception) { "" }
            }
            CacheDatabaseHolder.getEventDao().insertEvent(e)
            AppManager.container().logger().debug(decodeString(byteArrayOf(), 225),
                StringBuilder().append(decodeString(byteArrayOf(), 4)).append(eventName).append(')').toString()
            )
            // attrs is cleared only after toJson has read it.
            val mutatable=attrs
            if (mutatable is ArrayMap<*, *>) {
                mutatable.clear()
            }
            queue.markStartOnce()
            // When throttled, no flush runs here and the stored row waits for a later flush.
            if (!queue.isThrottled()) withContext(queue.dispatcher) { queue.flushEvents(force = false) }
        }
    }

    // Forces a flush of the queued events on the uploader's dispatcher.
    fun scheduleFlush() {
        // Launches and returns at once; the flush runs on the uploader's dispatcher, not on the
        // caller's thread.
        AppManager.container().flushScope().launch(queue.dispatcher) {
            queue.flushEvents(force = true)
        }
    }
}
