/*
 * Decides a verdict from four counter stores, all fetched from CounterStoreRegistry under one
 * index name chosen by the config's behavior type. load throws LookupException for a satisfyValue
 * above 1 or for a window that has already ended. It throws IllegalArgumentException for an
 * unknown behavior type. The config's values choose a subset of the four stores. cellType then
 * decides the test: any one store's thirdCount reaching cellValue, or the summed firstCount or
 * secondCount reaching it. An unmatched cellType falls through to a deny verdict.
 */
package app.db.rules

import app.event.dispatch.BaseEvent
import app.module.config.AdCellConfig
import app.cache.store.CounterStoreRegistry
import app.codec.decode.decodeString
import com.jra.crypto.StringDecryptor

/**
 * Checks four counters (or those named in the config's values) against the
 * config's cell value. The config's cellType picks the check: any single
 * counter's third count, or the sum of the first or the second counts.
 */
class PeriodQuotaRule(val config: AdCellConfig) : ConfigLoader() {
    override fun getLabel(): String
        = decodeString(byteArrayOf(), 4)

    override fun load(event: BaseEvent): Verdict {
        // This check runs before any store lookup, so a config with satisfyValue 0 or 1 is the
        // only kind that goes on.
        if (config.satisfyValue > 1) {
            throw LookupException(StringDecryptor.decryptToString(byteArrayOf(), 166), null)
        }

        // The window end comes from config.timeFrame; once the current time is past it, the rule
        // throws instead of returning a verdict.
        val windowMillis = TimeWindows.getWindowMillis(config)
        if (System.currentTimeMillis() > windowMillis) {
            throw LookupException(decodeString(byteArrayOf(), 64), null)
        }

        val indexName = when (config.cellBehaviorType) {
            decodeString(byteArrayOf(), 189) -> StringDecryptor.decryptToString(byteArrayOf(), 217)
            decodeString(byteArrayOf(), 89) -> StringDecryptor.decryptToString(byteArrayOf(), 167)
            else -> ""
        }
        // Only the else branch produces an empty name. The message then ends with the rejected
        // behavior type and a closing bracket.
        if (indexName.isEmpty()) {
            throw IllegalArgumentException(decodeString(byteArrayOf(), 132) + config.cellBehaviorType + "]")
        }

        val c1 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecryptor.decryptToString(byteArrayOf(), 15))
        val c2 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecryptor.decryptToString(byteArrayOf(), 132))
        val c3 = CounterStoreRegistry.getPrimaryStore(indexName, decodeString(byteArrayOf(), 198))
        val c4 = CounterStoreRegistry.getPrimaryStore(indexName, decodeString(byteArrayOf(), 58))

        // A null or empty values list selects all four stores in order. Unrecognized entries are
        // dropped, so a list of only unknown entries gives an empty array. That array sums to 0
        // and never allows in the third-count branch. A store named twice is counted twice.
        val selectedStores = config.values
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull { value ->
                when (value) {
                    decodeString(byteArrayOf(), 50) -> c3
                    StringDecryptor.decryptToString(byteArrayOf(), 26) -> c4
                    StringDecryptor.decryptToString(byteArrayOf(), 192) -> c2
                    decodeString(byteArrayOf(), 255) -> c1
                    else -> null
                }
            }
            ?.toTypedArray()
            ?: arrayOf(c1, c2, c3, c4)

        when (config.cellType) {
            StringDecryptor.decryptToString(byteArrayOf(), 214) -> {
                for (store in selectedStores) {
                    // Returns on the first store that qualifies. For example, thirdCounts 1 and 4
                    // with cellValue 3 allow at the second store.
                    if (store.thirdCount >= config.cellValue) {
                        return Verdict.allowVerdict()
                    }
                }
                return Verdict.of(StringDecryptor.decryptToString(byteArrayOf(), 59) + config.cellValue)
            }

            StringDecryptor.decryptToString(byteArrayOf(), 200) -> {
                // For example, firstCounts 2, 0, 1 and 3 total 6. A cellValue of 5 allows, while 7
                // returns a message carrying 6 and 7.
                var total = 0
                for (store in selectedStores) {
                    total += store.firstCount
                }
                return if (total >= config.cellValue) {
                    Verdict.allowVerdict()
                } else {
                    val builder = StringBuilder()
                    builder.append(decodeString(byteArrayOf(), 9)).append(total)
                    Verdict.of(builder.append(StringDecryptor.decryptToString(byteArrayOf(), 230)).append(config.cellValue).toString())
                }
            }

            StringDecryptor.decryptToString(byteArrayOf(), 128) -> {
                var total = 0
                for (store in selectedStores) {
                    total += store.secondCount
                }
                return if (total >= config.cellValue) {
                    Verdict.allowVerdict()
                } else {
                    val builder = StringBuilder()
                    builder.append(decodeString(byteArrayOf(), 206)).append(total)
                    Verdict.of(builder.append(decodeString(byteArrayOf(), 204)).append(config.cellValue).toString())
                }
            }
        }

        // Reached only when cellType matches none of the three branches.
        return Verdict.denyVerdict()
    }
}
