/*
 * Turns log events into running totals in two counter stores, one chosen by the event's category
 * and one by its action, then inserts a raw record of the event. Only two event names are
 * accepted. Each first deduplicates its slot through a HitCounter that belongs to this tracker,
 * independent of EventRecorder's counter. A repeated slot or any other name logs a warning and
 * returns before any store is updated or any record is inserted.
 */
package app.events.throttle

import app.ad.cache.db.AdPreRecord
import app.cache.store.CounterStoreRegistry
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.event.dispatch.LogEvent
import app.settings2.Settings2 as LogTagHolder
import com.jra.crypto.NativeStringDecryptor

class UsageTracker : TaskHandler() {
    /**
     * Lives as long as the tracker, so a slot counted once is rejected until the LRU cache evicts
     * it.
     */
    private val counter = HitCounter()

    @Suppress("NestedBlockDepth")
    override fun handle(event: BaseEvent) {
        val eventName = event.name
        // 只接受日志事件，其它类型在此抛出 ClassCastException
        event as LogEvent
        // The slot is both the dedup key and the value later stored as aid.
        val slot = event.extra
        LogTagHolder.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 36), event.toString())
        val now = event.timestamp

        when (eventName) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 227) -> {
                val hitCount = counter.increment(NativeStringDecryptor.decryptToString(byteArrayOf(), 57), slot)
                // A count above 1 means this slot was already counted in this scope.
                if (hitCount > 1) {
                    LogTagHolder.warn(
                        decodeString(byteArrayOf(), 202),
                        StringBuilder().append(decodeString(byteArrayOf(), 13)).append(eventName).append(']').toString()
                    )
                    return
                }
                // Both stores get the same update. For example, firstCount 2, secondCount 300,
                // thirdCount 200 with an event value of 250 becomes 3, 550, 250.
                arrayOf(
                    CounterStoreRegistry.getPrimaryStore(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 12),
                        event.category
                    ),
                    CounterStoreRegistry.getSecondaryStore(
                        decodeString(byteArrayOf(), 194),
                        event.action
                    )
                ).forEach { store ->
                    store.firstCount += 1
                    store.secondCount += event.value
                    // thirdCount keeps the largest value seen so far.
                    if (event.value > store.thirdCount) {
                        store.thirdCount = event.value
                    }
                    // 首次时间未设置时记为当前时间
                    if (store.firstTime < 1000L) {
                        store.firstTime = now
                    }
                    store.secondTime = now
                }
            }

            decodeString(byteArrayOf(), 54) -> {
                // This scope matches the string HitCounter compares against, so these counts use
                // its first cache.
                val hitCount = counter.increment(NativeStringDecryptor.decryptToString(byteArrayOf(), 21), slot)
                if (hitCount > 1) {
                    LogTagHolder.warn(
                        decodeString(byteArrayOf(), 75),
                        StringBuilder().append(decodeString(byteArrayOf(), 248)).append(eventName).append(']').toString()
                    )
                    return
                }
                // Same update as the first branch, but with different store keys.
                arrayOf(
                    CounterStoreRegistry.getPrimaryStore(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 92),
                        event.category
                    ),
                    CounterStoreRegistry.getSecondaryStore(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 21),
                        event.action
                    )
                ).forEach { store ->
                    store.firstCount += 1
                    store.secondCount += event.value
                    if (event.value > store.thirdCount) {
                        store.thirdCount = event.value
                    }
                    // The same 1000 threshold as above: firstTime is set once, while secondTime
                    // follows every accepted event.
                    if (store.firstTime < 1000L) {
                        store.firstTime = now
                    }
                    store.secondTime = now
                }
            }

            else -> {
                // Unknown event names are rejected here, so no store or record is touched.
                LogTagHolder.warn(
                    decodeString(byteArrayOf(), 68),
                    StringBuilder().append(decodeString(byteArrayOf(), 234)).append(eventName).append(']').toString()
                )
                return
            }
        }

        // Reached only for accepted, first-seen events. There is no try/catch, so a failing insert
        // propagates to the caller. The category fills both adt and adtRaw.
        DatabaseProvider.adDao.insert(
            AdPreRecord().also {
                it.evName = event.name
                it.adt = event.category
                it.adtRaw = event.category
                it.spaceId = event.action
                it.ecpm = event.value
                it.aid = event.extra
                it.createdAt = event.timestamp
            }
        )
    }
}
