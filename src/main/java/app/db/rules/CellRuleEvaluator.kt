/*
 * Decides whether an ad cell passes by counting stored records for each requested item within a
 * time range and comparing each count to cellValue. load reads the CodeTable attached to the
 * AdCellConfig, so request must be set before evaluation, and a missing request or an empty item
 * list denies at once. Each item is mapped to a type id, then to a range through TimeWindows, then
 * counted through DatabaseProvider.commonDao, optionally restricted to the request's value list.
 * Items that reach the threshold are collected, and the cell is allowed when at least one item
 * qualifies.
 */
package app.db.rules

import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.event.dispatch.BaseEvent
import app.settings2.Settings2 as LogTagHolder
import app.module.config.AdCellConfig
import app.module.config.CodeTable
import app.cache.store.DatabaseProvider
import com.jra.crypto.NativeStringDecryptor

/**
 * 根据广告位配置逐项判定
 *
 * 每项独立查询计数，收集计数达到 cellValue 的项；至少一项通过即通过。
 */
class CellRuleEvaluator(private val cellConfig: AdCellConfig) : ConfigLoader() {

    override fun getLabel(): String
        = NativeStringDecryptor.decryptToString(byteArrayOf(), 235)

    override fun load(event: BaseEvent): Verdict {
        val request = cellConfig.request
        // request is marked @Transient in AdCellConfig, so Gson skips it by default and a caller
        // must assign it; a null request denies before any query.
        if (request == null) {
            LogTagHolder.warn(
                decodeString(byteArrayOf(), 153),
                decodeString(byteArrayOf(), 95)
            )
            return Verdict.denyVerdict()
        }

        val itemList = request.itemList
        if (itemList.isEmpty()) {
            LogTagHolder.warn(
                decodeString(byteArrayOf(), 143),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 112)
            )
            return Verdict.denyVerdict()
        }

        // A null or empty value list means each count covers all records in the range rather than
        // only the listed ids.
        val actualAppIds = request.valueOrEmpty
        val passedIds = mutableListOf<String>()

        // The loop variable shadows the outer request, so inside the loop request is the current
        // item, not the CodeTable.
        for (request in itemList) {
            val typeId = CodeTable.typeIdOf(request)
            // typeIdOf yields -1 for an item it cannot map; that item gets a message verdict and
            // no query is run for it.
            val verdict = if (typeId == -1) {
                Verdict.of(StringBuilder().append(decodeString(byteArrayOf(), 88)).append(request).append(']').toString())
            } else {
                val codeTypeIndo = TimeWindows.getDayRange(typeId)
                // A range that starts at 0L is treated as having no usable window, so the database
                // is not queried for this item.
                if (codeTypeIndo.first == 0L) {
                    Verdict.of(NativeStringDecryptor.decryptToString(byteArrayOf(), 231))
                } else {
                    val displayCount = if (actualAppIds.isNullOrEmpty()) {
                        DatabaseProvider.commonDao.countInRange(codeTypeIndo.first, codeTypeIndo.second)
                    } else {
                        DatabaseProvider.commonDao.countInRangeFor(
                            codeTypeIndo.first, codeTypeIndo.second, actualAppIds
                        )
                    }
                    // The zero check runs before the threshold check, so with cellValue 0 a count
                    // of 0 still fails; with cellValue 3, a count of 5 passes and a count of 2
                    // falls to the last branch.
                    if (displayCount <= 0) {
                        val builder = StringBuilder()
                        builder.append(decodeString(byteArrayOf(), 100)).append(request)
                        val builder1 = builder.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 195))
                            .append(codeTypeIndo.first)
                            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 199))
                            .append(codeTypeIndo.second)
                        Verdict.of(
                            builder1.append(decodeString(byteArrayOf(), 40)).append(actualAppIds).append(']').toString()
                        )
                    } else if (displayCount >= cellConfig.cellValue) {
                        Verdict(true, request, Verdict.Detail(label, request))
                    } else {
                        val builder = StringBuilder()
                        builder.append(decodeString(byteArrayOf(), 68)).append(displayCount)
                        builder.append(decodeString(byteArrayOf(), 171)).append(request)
                        Verdict.of(
                            builder.append(decodeString(byteArrayOf(), 238))
                                .append(cellConfig.cellValue).append(']').toString()
                        )
                    }
                }
            }

            // An allowed verdict adds its cause value to passedIds only when that value is a
            // String; any other verdict is logged with the cell code and the verdict's label.
            if (verdict.allowed) {
                (verdict.cause?.value as? String)?.let { passedIds.add(it) }
            } else {
                LogTagHolder.info(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 106),
                    "${decodeString(byteArrayOf(), 142)}${cellConfig.cellCode}${decodeString(byteArrayOf(), 214)}${verdict.label})"
                )
            }
        }

        // The cell is denied only when no item passed; a single passing item is enough.
        if (passedIds.isEmpty()) {
            return Verdict.denyVerdict()
        }

        LogTagHolder.info(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 84),
            StringBuilder()
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 85))
                    .append(cellConfig.cellCode)
                    .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 29)).append(passedIds.joinToString()).append(']').toString()
        )

        // The combined verdict carries an empty cause and puts every passed id into its detail.
        return Verdict(true, "", Verdict.Detail(label, passedIds))
    }

}
