/*
 * Evaluates an ad cell rule against stored counters: the rule's behaviour type picks an event
 * type, each extra value names a secondary counter store under that type, and the cell type
 * decides which counter field is compared with cellValue. Missing extra values or an unknown
 * behaviour type throw LookupException instead of returning a verdict, and an unknown cell type
 * yields a deny verdict.
 */
package app.db.rules

import app.cache.store.CounterStoreRegistry
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.module.config.AdCellConfig
import com.jra.crypto.NativeStringDecryptor

/**
 * 阈值规则
 * 按 cellType 汇总各计数并与 cellValue 比较
 */
class ThresholdRule(
    val rule: AdCellConfig,
) : ConfigLoader() {
    override fun getLabel(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 226)

    @Throws(LookupException::class)
    override fun load(event: BaseEvent): Verdict {
        val extraValues = rule.extraValues
        if (extraValues.isNullOrEmpty()) throw LookupException(NativeStringDecryptor.decryptToString(byteArrayOf(), 70), null)

        // Only two behaviour types map to an event type; any other leaves it empty, which the next
        // check turns into an exception.
        val eventType = when (rule.cellBehaviorType) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 97) -> decodeString(byteArrayOf(), 182)
            else -> when (rule.cellBehaviorType) {
                NativeStringDecryptor.decryptToString(byteArrayOf(), 11) -> decodeString(byteArrayOf(), 156)
                else -> ""
            }
        }

        if (eventType.isEmpty()) throw LookupException(decodeString(byteArrayOf(), 231) + rule.cellBehaviorType + "]")

        // One store per extra value, in list order; every branch below reads from this list.
        val eventRecords = extraValues.map { eventName -> CounterStoreRegistry.getSecondaryStore(eventType, eventName) }
        when (rule.cellType) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 192) -> {
                var total = 0
                for (count in eventRecords) {
                    total += count.firstCount
                }
                if (total >= rule.cellValue) return Verdict.INSTANCE_FACTORY.allowVerdict()
                return Verdict.INSTANCE_FACTORY.create(decodeString(byteArrayOf(), 81) + total + NativeStringDecryptor.decryptToString(byteArrayOf(), 231) + rule.cellValue)
            }

            NativeStringDecryptor.decryptToString(byteArrayOf(), 94) -> {
                var total = 0
                for (count in eventRecords) {
                    total += count.secondCount
                }
                // Integer division truncates before comparing: a summed secondCount of 250000
                // gives 2, so cellValue 2 passes and 3 fails.
                if (total / 100000 >= rule.cellValue) return Verdict.INSTANCE_FACTORY.allowVerdict()
                return Verdict.INSTANCE_FACTORY.create(decodeString(byteArrayOf(), 160) + total + decodeString(byteArrayOf(), 134) + rule.cellValue)
            }

            decodeString(byteArrayOf(), 73) -> {
                // 任一记录达到阈值即通过
                for (count in eventRecords) {
                    // Unlike the summing branches, each record is checked alone: thirdCount 199
                    // gives 1 after truncation, so it meets cellValue 1 but not 2.
                    if (count.thirdCount / 100 >= rule.cellValue) return Verdict.INSTANCE_FACTORY.allowVerdict()
                }
                return Verdict.INSTANCE_FACTORY.create(NativeStringDecryptor.decryptToString(byteArrayOf(), 176) + rule.cellValue)
            }

            else -> {
                return Verdict.INSTANCE_FACTORY.denyVerdict()
            }
        }
    }
}
