package app.db.rules

import androidx.sqlite.db.SimpleSQLiteQuery
import app.PayOutcome.PayOutcomeSuccess.MessageFormatter.StringUtils
import app.quavevex.model.AimModule
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.event.dispatch.DataAuditor
import app.event.dispatch.LogTagHolder
import app.event.dispatch.SessionStore
import app.event.dispatch.ValueType
import app.log.ScopedLogger
import app.module.config.RuleSet
import app.module.config.endpoint.Endpoint
import com.jra.crypto.NativeStringDecryptor

class CountRuleEvaluator(val config: AimModule) : ConfigLoader() {

    private fun compareValues(op: RuleSet, current: Long, threshold: Long): Boolean = when (op) {
        RuleSet.GT -> current > threshold
        RuleSet.GTE -> current >= threshold
        RuleSet.LT -> current < threshold
        RuleSet.LTE -> current <= threshold
        RuleSet.NE -> current != threshold
        RuleSet.EQ -> current == threshold
        else -> current == threshold
    }

    override fun load(event: BaseEvent): Verdict {
        val eventName = config.eventName
        val moduleType = config.moduleType
        val eventAppearance = config.iterativeNum.coerceAtLeast(1)

        if (config.moduleRules.isEmpty()) {
            ScopedLogger.warn(
                LogTagHolder.instance,
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 222)}${getLabel()}",
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 233)}${config.eventName}]"
            )
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        if (config.moduleRules.first().propKey == NativeStringDecryptor.decryptToString(byteArrayOf(), 40)) {
            val threshold = config.moduleRules.first().threshold.toIntOrNull() ?: 1
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)
            val count = DatabaseProvider.commonDao.countSince(startTime, eventName)

            if (count >= threshold * eventAppearance) {
                return Verdict.INSTANCE_FACTORY.allowVerdict()
            } else {
                val message = StringBuilder()
                message.append('(')
                message.append(eventName)
                StringUtils.appendDecodedInt(byteArrayOf(), 121, message, count)
                StringUtils.appendDecodedInt(byteArrayOf(), 125, message, threshold)
                StringUtils.appendDecodedNumber(byteArrayOf(), 34, message, eventAppearance)
                return Verdict.INSTANCE_FACTORY.create(
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 175)).toString()
                )
            }
        }


        var isAllPropertiesInvalid = 0
        var isAllProPariesValid = 0

        // The module type selects between a row count query and a per-property aggregate query
        when (moduleType) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 221) -> isAllPropertiesInvalid++
            decodeString(byteArrayOf(), 86) -> isAllProPariesValid++
        }

        val isLoad: Int = if (isAllPropertiesInvalid > 0 && isAllProPariesValid > 0) {
            ScopedLogger.warn(
                LogTagHolder.instance,
                "${decodeString(byteArrayOf(), 196)}${getLabel()}",
                "${decodeString(byteArrayOf(), 208)}"
            )
            0
        } else if (isAllPropertiesInvalid > 0) {
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)
            val table = decodeString(byteArrayOf(), 149)

            val whereClauses = mutableListOf(
                "${decodeString(byteArrayOf(), 244)}${startTime}${NativeStringDecryptor.decryptToString(byteArrayOf(), 21)}${config.eventName}'"
            )
            config.moduleRules.forEach {
                val propKey = it.propKey
                val compareType = it.propCompareType
                val valueStr = it.threshold
                val colName = StringUtils.decodeAndJoin(byteArrayOf(), 54, StringBuilder(), propKey)
                val op = RuleSet.find(compareType) ?: RuleSet.EQ

                val valArg = if (DataAuditor.detectValueItem(propKey) == ValueType.PROP) {
                    StringUtils.builderOf(colName)
                        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 224)).append(valueStr)
                        .append('\'').toString()
                } else {
                    StringUtils.builderOf(colName)
                        .append(decodeString(byteArrayOf(), 154)).append(op.column).append(' ').append(valueStr)
                        .toString()
                }
                val clause = StringBuilder()
                StringUtils.appendDecoded(byteArrayOf(), 12, clause, colName)
                StringUtils.appendDecodedText(byteArrayOf(), 54, clause, colName)
                StringUtils.appendDecodedText(byteArrayOf(), 205, clause, colName)
                StringUtils.appendDecoded(byteArrayOf(), 42, clause, propKey)
                whereClauses += clause.append(decodeString(byteArrayOf(), 58)).append(valArg).append(')').toString()

            }

            val sql = StringUtils.builderOf(table)
                .append(whereClauses.joinToString("${NativeStringDecryptor.decryptToString(byteArrayOf(), 38)}"))
            val query = SimpleSQLiteQuery(sql.toString())

            if (SessionStore.isEnabled) {
                ScopedLogger.trace(
                    LogTagHolder.instance, "${decodeString(byteArrayOf(), 179)}${getLabel()}",
                    query.sql
                )
            }

            val count = DatabaseProvider.commonDao.runLong(query)
            if (count >= 1 * eventAppearance) {
                return Verdict.INSTANCE_FACTORY.allowVerdict()
            } else {
                val message = StringBuilder()
                message.append('(')
                message.append(eventName)
                message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 28))
                message.append(count)
                StringUtils.appendDecodedNumber(byteArrayOf(), 178, message, eventAppearance)
                return Verdict.INSTANCE_FACTORY.create(
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 64)).toString()
                )
            }
        } else if (isAllProPariesValid > 0) {
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)

            val selectClause = NativeStringDecryptor.decryptToString(byteArrayOf(), 24)
            val selectItems = mutableListOf<String>()
            config.moduleRules.forEach {
                val propKey = it.propKey
                val compareType = it.propCompareType
                val curValue = it.threshold
                val alias = StringUtils.decodeAndWrap(byteArrayOf(), 224, StringBuilder(), propKey)
                val selectItem = StringBuilder()
                StringUtils.appendDecoded(byteArrayOf(), 118, selectItem, propKey)
                selectItems += selectItem.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 104)).append(alias).toString()
            }

            val fromTableExtra = NativeStringDecryptor.decryptToString(byteArrayOf(), 73)
            val whereClauses = mutableListOf(
                "${decodeString(byteArrayOf(), 35)}${startTime}${decodeString(byteArrayOf(), 217)}${config.eventName}'"
            )
            emptyList<Endpoint>().forEach {
                val title = it.title
                val subtitle = it.subtitle
                val url = it.url
                val colName = StringUtils.decodeAndJoin(byteArrayOf(), 169, StringBuilder(), title)
                val op = RuleSet.find(subtitle) ?: RuleSet.EQ
                val filledWhere = if (DataAuditor.detectValueItem(title) == ValueType.PROP) {
                    StringUtils.appendDecodedQuoted(byteArrayOf(), 83, StringUtils.builderOf(colName), url, '\'')
                } else {
                    StringUtils.builderOf(colName)
                        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 158))
                        .append(op.column).append(' ').append(url).toString()
                }
                val clause = StringBuilder()
                StringUtils.appendDecoded(byteArrayOf(), 176, clause, colName)
                StringUtils.appendDecoded(byteArrayOf(), 239, clause, colName)
                StringUtils.appendDecoded(byteArrayOf(), 37, clause, colName)
                StringUtils.appendDecoded(byteArrayOf(), 2, clause, title)
                whereClauses += clause.append(decodeString(byteArrayOf(), 184)).append(filledWhere).toString()
            }
            val sql = StringUtils.builderOf(selectClause)
                .append(selectItems.joinToString("${NativeStringDecryptor.decryptToString(byteArrayOf(), 53)}"))
                .append(fromTableExtra)
                .append(whereClauses.joinToString("${decodeString(byteArrayOf(), 237)}"))
            val query = SimpleSQLiteQuery(sql.toString())

            if (SessionStore.isEnabled) {
                ScopedLogger.trace(
                    LogTagHolder.instance, "${NativeStringDecryptor.decryptToString(byteArrayOf(), 26)}${getLabel()}",
                    query.sql
                )
            }

            val dbQuery = DatabaseProvider.commonDao.rawQuery(query)
            // One aggregate column per rule, read from the first row
            val dataSeries = LongArray(config.moduleRules.size) { 0L }
            dbQuery.use {
                if (it.moveToFirst()) {
                    for (index in 0 until it.columnCount) {
                        dataSeries[index] = if (!it.isNull(index)) it.getLong(index) else 0L
                    }
                }
            }
            var isKeysPass = 0
            for (index in 0 until config.moduleRules.size) {
                val item = config.moduleRules[index]
                val curValue = item.threshold
                val threshold = curValue.toLongOrNull() ?: 0L
                if (threshold <= 0L) {
                    ScopedLogger.warn(
                        LogTagHolder.instance,
                        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 7)}${getLabel()}",
                        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 74)}${item.threshold}]"
                    )
                    continue
                }
                val needThreshold = eventAppearance * threshold
                val op = RuleSet.find(item.propCompareType) ?: RuleSet.EQ

                val isPass = compareValues(op, dataSeries[index], needThreshold)
                if (!isPass) {
                    val message = StringBuilder()
                    message.append('(')
                    message.append(eventName)
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 8))
                    message.append(dataSeries[index])
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 195))
                    message.append(threshold)
                    StringUtils.appendDecodedInt(byteArrayOf(), 190, message, eventAppearance)
                    return Verdict.INSTANCE_FACTORY.create(
                        message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 140)).toString()
                    )
                } else {
                    isKeysPass++
                }
            }
            if (isKeysPass < config.moduleRules.size) 0 else 1
        } else {
            ScopedLogger.warn(
                LogTagHolder.instance,
                "${decodeString(byteArrayOf(), 227)}${getLabel()}",
                "${decodeString(byteArrayOf(), 246)}"
            )
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        return if (isLoad > 0) {
            Verdict.INSTANCE_FACTORY.allowVerdict()
        } else {
            ScopedLogger.warn(
                LogTagHolder.instance,
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 209)}${getLabel()}",
                "${decodeString(byteArrayOf(), 201)}"
            )
            Verdict.INSTANCE_FACTORY.denyVerdict()
        }
    }

    override fun getLabel(): String {
        return "${decodeString(byteArrayOf(), 80)}"
    }

}
