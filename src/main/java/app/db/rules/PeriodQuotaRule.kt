package app.db.rules

import app.event.dispatch.BaseEvent
import app.module.config.AdCellConfig
import app.cache.store.CounterStoreRegistry
import app.text.decode.internal.cipher.StringDecoder
import app.text.format.builder.StringUtils
import com.jra.crypto.StringDecryptor

/**
 * Checks four counters (or those named in the config's values) against the
 * config's cell value. The config's cellType picks the check: any single
 * counter's third count, or the sum of the first or the second counts.
 */
class PeriodQuotaRule(val config: AdCellConfig) : ConfigLoader() {
    override val label: String
        get() = StringDecoder.decodeString(byteArrayOf(), 4)

    override fun load(event: BaseEvent): Verdict {
        if (config.satisfyValue > 1) {
            throw LookupException(StringDecryptor.decryptToString(byteArrayOf(), 166), null)
        }

        val windowMillis = TimeWindows.getWindowMillis(config)
        if (System.currentTimeMillis() > windowMillis) {
            throw LookupException(StringDecoder.decodeString(byteArrayOf(), 64), null)
        }

        val indexName = when (config.cellBehaviorType) {
            StringDecoder.decodeString(byteArrayOf(), 189) -> StringDecryptor.decryptToString(byteArrayOf(), 217)
            StringDecoder.decodeString(byteArrayOf(), 89) -> StringDecryptor.decryptToString(byteArrayOf(), 167)
            else -> ""
        }
        if (indexName.isEmpty()) {
            throw IllegalArgumentException(StringDecoder.decodeString(byteArrayOf(), 132) + config.cellBehaviorType + "]")
        }

        val c1 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecryptor.decryptToString(byteArrayOf(), 15))
        val c2 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecryptor.decryptToString(byteArrayOf(), 132))
        val c3 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecoder.decodeString(byteArrayOf(), 198))
        val c4 = CounterStoreRegistry.getPrimaryStore(indexName, StringDecoder.decodeString(byteArrayOf(), 58))

        val selectedStores = config.values
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull { value ->
                when (value) {
                    StringDecoder.decodeString(byteArrayOf(), 50) -> c3
                    StringDecryptor.decryptToString(byteArrayOf(), 26) -> c4
                    StringDecryptor.decryptToString(byteArrayOf(), 192) -> c2
                    StringDecoder.decodeString(byteArrayOf(), 255) -> c1
                    else -> null
                }
            }
            ?.toTypedArray()
            ?: arrayOf(c1, c2, c3, c4)

        when (config.cellType) {
            StringDecryptor.decryptToString(byteArrayOf(), 214) -> {
                for (store in selectedStores) {
                    if (store.thirdCount >= config.cellValue) {
                        return Verdict.allowVerdict()
                    }
                }
                return Verdict.of(StringDecryptor.decryptToString(byteArrayOf(), 59) + config.cellValue)
            }

            StringDecryptor.decryptToString(byteArrayOf(), 200) -> {
                var total = 0
                for (store in selectedStores) {
                    total += store.firstCount
                }
                return if (total >= config.cellValue) {
                    Verdict.allowVerdict()
                } else {
                    val builder = StringBuilder()
                    StringUtils.appendInt(byteArrayOf(), 9, builder, total)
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
                    StringUtils.appendInt(byteArrayOf(), 206, builder, total)
                    Verdict.of(builder.append(StringDecoder.decodeString(byteArrayOf(), 204)).append(config.cellValue).toString())
                }
            }
        }

        return Verdict.denyVerdict()
    }
}
