/*
 * Persists incoming events as one record plus property rows, but first deduplicates log events by
 * their extra slot through a HitCounter kept for the life of the recorder. Non-log events skip the
 * dedup step and go straight to storage. A log event is stored only if its name matches one of two
 * names and its slot has not already been counted in that branch's scope. Any other log event name
 * is dropped with a warning. Dedup lasts only while a slot stays in the counter's LRU cache.
 */
package app.events.throttle

import app.ad.cache.db.CommonPreRecord
import app.ad.cache.db.CommonPropRecord
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.event.dispatch.BidResultCallback
import app.event.dispatch.LogEvent
import app.settings2.Settings2 as LogTagHolder
import com.jra.crypto.NativeStringDecryptor

/**
 * EventRecorder - 通用事件记录处理器
 *
 * 功能：处理需要持久化到数据库的事件，支持事件去重
 */
class EventRecorder : TaskHandler() {
    private val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 3)
    /**
     * Shared across handle calls, so the dedup counts persist between events.
     */
    private val counter = HitCounter()

    override fun handle(event: BaseEvent) {
        // 步骤1：将事件基础属性应用到单记录
        val record = CommonPreRecord().apply {
            evName = event.name
            createdAt = event.timestamp
        }

        // 步骤2：针对日志事件实施去重策略
        if (event is LogEvent) {
            val slot = event.extra

            when (event.name) {
                NativeStringDecryptor.decryptToString(byteArrayOf(), 227) -> {
                    // The first sighting of a slot returns 1, so the second event with the same
                    // extra is warned about and not stored.
                    val hitCount = counter.increment(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 13),
                        slot
                    )
                    if (hitCount > 1) {
                        LogTagHolder.warn(
                            tag,
                            "${decodeString(byteArrayOf(), 87)}${event.name}]"
                        )
                        return
                    }
                }

                decodeString(byteArrayOf(), 54) -> {
                    // This scope comes from the same decrypt call that HitCounter compares
                    // against, so these counts live in its first cache.
                    val hitCount = counter.increment(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 21),
                        slot
                    )
                    if (hitCount > 1) {
                        LogTagHolder.warn(
                            tag,
                            "${decodeString(byteArrayOf(), 177)}${event.name}]"
                        )
                        return
                    }
                }

                else -> {
                    LogTagHolder.warn(
                        tag,
                        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 105)}${event.name}]"
                    )
                    return
                }
            }
        }

        // 步骤3：持久化事件属性与记录（通用事件统一写入）
        try {
            val dao = DatabaseProvider.commonDao
            // Each item becomes one row: NUMERIC items fill v2 and every other kind fills v1, so
            // each row sets exactly one value column.
            val props = event.items.map { item ->
                CommonPropRecord().apply {
                    type = item.kind.code
                    name = item.name
                    if (item.kind == BidResultCallback.Kind.NUMERIC) {
                        v2 = item.number
                    } else {
                        v1 = item.text
                    }
                }
            }

            // The record and all of its rows are handed over in this single call.
            dao.insertEventWithPropertiesTx(record, props)
        } catch (error: Throwable) {
            // Failures from mapping the items or from the insert are logged with the event name
            // and swallowed, so this step never throws to the caller.
            LogTagHolder.error(
                tag,
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 168)}${record.evName}]",
                error
            )
        }
    }
}
