/*
 * Evaluates a configured event-count rule against locally stored events and turns the result into
 * a Verdict. load reads the rules, event name, module type and window settings from config and
 * picks one of three paths. It either fetches a plain count through commonDao or builds a raw SQL
 * query from the rules, then compares the results with thresholds scaled by iterativeNum. A failed
 * comparison yields a Verdict whose message carries the observed count and the needed values,
 * while missing rules or an unmatched module type yield a deny verdict.
 */
package app.db.rules

import androidx.sqlite.db.SimpleSQLiteQuery
import app.quavevex.model.AimModule
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.event.dispatch.DataAuditor
import app.settings2.Settings2 as LogTagHolder
import app.event.dispatch.SessionStore
import app.event.dispatch.ValueType
import app.log.ScopedLogger
import app.module.config.RuleSet
import app.module.config.endpoint.Endpoint
import com.jra.crypto.NativeStringDecryptor

/**
 * Keeps one AimModule for its lifetime and re-reads it on each load call, so no result carries
 * over between calls.
 */
class CountRuleEvaluator(val config: AimModule) : ConfigLoader() {

    /**
     * Maps a RuleSet operator onto a Long comparison. Operators not listed fall back to equality,
     * the same default load uses when RuleSet.find returns null. For example, GTE with current 5
     * and threshold 5 gives true, while GT gives false.
     */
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
        // Repeat factor applied to every threshold. Zero or negative values become 1, so the need
        // never drops to zero: iterativeNum 0 with a threshold of 3 still needs 3.
        val eventAppearance = config.iterativeNum.coerceAtLeast(1)

        // With no rules there is nothing to compare. This check must come before the next step,
        // because moduleRules.first() throws on an empty list.
        if (config.moduleRules.isEmpty()) {
            LogTagHolder.warn(
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 222)}${getLabel()}",
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 233)}${config.eventName}]"
            )
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        // When the first rule's key matches this fixed key, only that rule is used and the count
        // comes from countSince instead of a built query. Any further rules are ignored on this
        // path.
        if (config.moduleRules.first().propKey == NativeStringDecryptor.decryptToString(byteArrayOf(), 40)) {
            // A threshold that is not an integer falls back to 1.
            val threshold = config.moduleRules.first().threshold.toIntOrNull() ?: 1
            // Start of the time window, derived from computingTime; the same call is repeated on
            // the other two paths.
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)
            val count = DatabaseProvider.commonDao.countSince(startTime, eventName)

            // Example: threshold 2 with eventAppearance 3 needs a count of at least 6. A count of
            // 5 takes the else branch, and its message reports 5, 2 and 3.
            if (count >= threshold * eventAppearance) {
                return Verdict.INSTANCE_FACTORY.allowVerdict()
            } else {
                val message = StringBuilder()
                message.append('(')
                message.append(eventName)
                message.append(decodeString(byteArrayOf(), 121)).append(count)
                message.append(decodeString(byteArrayOf(), 125)).append(threshold)
                message.append(decodeString(byteArrayOf(), 34)).append(eventAppearance)
                return Verdict.INSTANCE_FACTORY.create(
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 175)).toString()
                )
            }
        }


        // The when below increments at most one of these. The first selects the row-count query
        // path and the second the per-rule aggregate path.
        var isAllPropertiesInvalid = 0
        var isAllProPariesValid = 0

        // The module type selects between a row count query and a per-property aggregate query
        when (moduleType) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 221) -> isAllPropertiesInvalid++
            decodeString(byteArrayOf(), 86) -> isAllProPariesValid++
        }

        // isLoad is assigned only by the aggregate path. The row-count path returns directly in
        // both outcomes.
        val isLoad: Int = if (isAllPropertiesInvalid > 0 && isAllProPariesValid > 0) {
            LogTagHolder.warn(
                "${decodeString(byteArrayOf(), 196)}${getLabel()}",
                "${decodeString(byteArrayOf(), 208)}"
            )
            0
        } else if (isAllPropertiesInvalid > 0) {
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)
            val table = decodeString(byteArrayOf(), 149)

            // The first condition restricts rows to the window start and the configured event
            // name. Each rule then adds one condition, and all conditions are joined by a fixed
            // separator.
            val whereClauses = mutableListOf(
                "${decodeString(byteArrayOf(), 244)}${startTime}${NativeStringDecryptor.decryptToString(byteArrayOf(), 21)}${config.eventName}'"
            )
            config.moduleRules.forEach {
                val propKey = it.propKey
                val compareType = it.propCompareType
                val valueStr = it.threshold
                val colName = StringBuilder().append(decodeString(byteArrayOf(), 54)).append(propKey).toString()
                // Compare types that RuleSet cannot find fall back to EQ.
                val op = RuleSet.find(compareType) ?: RuleSet.EQ

                // Keys that DataAuditor detects as ValueType.PROP are compared against a quoted
                // text value, and the rule's operator is not used. Other keys use the operator's
                // column and the unquoted threshold.
                val valArg = if (DataAuditor.detectValueItem(propKey) == ValueType.PROP) {
                    StringBuilder().append(colName)
                        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 224)).append(valueStr)
                        .append('\'').toString()
                } else {
                    StringBuilder().append(colName)
                        .append(decodeString(byteArrayOf(), 154)).append(op.column).append(' ').append(valueStr)
                        .toString()
                }
                // Wraps the comparison in further conditions on the same column and the property
                // key, closed by ')'.
                val clause = StringBuilder()
                clause.append(decodeString(byteArrayOf(), 12)).append(colName)
                clause.append(decodeString(byteArrayOf(), 54)).append(colName)
                clause.append(decodeString(byteArrayOf(), 205)).append(colName)
                clause.append(decodeString(byteArrayOf(), 42)).append(propKey)
                whereClauses += clause.append(decodeString(byteArrayOf(), 58)).append(valArg).append(')').toString()

            }

            val sql = StringBuilder().append(table)
                .append(whereClauses.joinToString("${NativeStringDecryptor.decryptToString(byteArrayOf(), 38)}"))
            val query = SimpleSQLiteQuery(sql.toString())

            if (SessionStore.isEnabled) {
                LogTagHolder.verbose(
                    "${decodeString(byteArrayOf(), 179)}${getLabel()}",
                    query.sql
                )
            }

            // This path needs at least one matching row per repetition, so eventAppearance 2 needs
            // 2 rows. Rule thresholds act only inside the SQL here.
            val count = DatabaseProvider.commonDao.runLong(query)
            if (count >= 1 * eventAppearance) {
                return Verdict.INSTANCE_FACTORY.allowVerdict()
            } else {
                val message = StringBuilder()
                message.append('(')
                message.append(eventName)
                message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 28))
                message.append(count)
                message.append(decodeString(byteArrayOf(), 178)).append(eventAppearance)
                return Verdict.INSTANCE_FACTORY.create(
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 64)).toString()
                )
            }
        } else if (isAllProPariesValid > 0) {
            val startTime = TimeWindows.getDayWindowMillis(config.computingTime)

            // One select item per rule, aliased from its property key, so the first result row
            // holds one value per rule in rule order.
            val selectClause = NativeStringDecryptor.decryptToString(byteArrayOf(), 24)
            val selectItems = mutableListOf<String>()
            config.moduleRules.forEach {
                val propKey = it.propKey
                val compareType = it.propCompareType
                val curValue = it.threshold
                val alias = StringBuilder().append(decodeString(byteArrayOf(), 224)).append(propKey).toString()
                val selectItem = StringBuilder()
                selectItem.append(decodeString(byteArrayOf(), 118)).append(propKey)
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
                val colName = StringBuilder().append(decodeString(byteArrayOf(), 169)).append(title).toString()
                val op = RuleSet.find(subtitle) ?: RuleSet.EQ
                val filledWhere = if (DataAuditor.detectValueItem(title) == ValueType.PROP) {
                    StringBuilder().append(colName).append(decodeString(byteArrayOf(), 83)).append(url).append('\'').toString()
                } else {
                    StringBuilder().append(colName)
                        .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 158))
                        .append(op.column).append(' ').append(url).toString()
                }
                val clause = StringBuilder()
                clause.append(decodeString(byteArrayOf(), 176)).append(colName)
                clause.append(decodeString(byteArrayOf(), 239)).append(colName)
                clause.append(decodeString(byteArrayOf(), 37)).append(colName)
                clause.append(decodeString(byteArrayOf(), 2)).append(title)
                whereClauses += clause.append(decodeString(byteArrayOf(), 184)).append(filledWhere).toString()
            }
            val sql = StringBuilder().append(selectClause)
                .append(selectItems.joinToString("${NativeStringDecryptor.decryptToString(byteArrayOf(), 53)}"))
                .append(fromTableExtra)
                .append(whereClauses.joinToString("${decodeString(byteArrayOf(), 237)}"))
            val query = SimpleSQLiteQuery(sql.toString())

            if (SessionStore.isEnabled) {
                LogTagHolder.verbose(
                    "${NativeStringDecryptor.decryptToString(byteArrayOf(), 26)}${getLabel()}",
                    query.sql
                )
            }

            val dbQuery = DatabaseProvider.commonDao.rawQuery(query)
            // One aggregate column per rule, read from the first row
            val dataSeries = LongArray(config.moduleRules.size) { 0L }
            // use closes the cursor even if reading a column throws.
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
                // A threshold that is not numeric, or is zero or less, skips its rule after a
                // warning. The rule is then missing from isKeysPass, so the call ends with a deny.
                if (threshold <= 0L) {
                    LogTagHolder.warn(
                        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 7)}${getLabel()}",
                        "${NativeStringDecryptor.decryptToString(byteArrayOf(), 74)}${item.threshold}]"
                    )
                    continue
                }
                // Example: threshold 4 with eventAppearance 2 gives 8. Under GTE a column value of
                // 7 fails and returns at once, with a message listing 7, 4 and 2.
                val needThreshold = eventAppearance * threshold
                val op = RuleSet.find(item.propCompareType) ?: RuleSet.EQ

                val isPass = compareValues(op, dataSeries[index], needThreshold)
                // The first failing rule ends the call, so later rules are not checked.
                if (!isPass) {
                    val message = StringBuilder()
                    message.append('(')
                    message.append(eventName)
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 8))
                    message.append(dataSeries[index])
                    message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 195))
                    message.append(threshold)
                    message.append(decodeString(byteArrayOf(), 190)).append(eventAppearance)
                    return Verdict.INSTANCE_FACTORY.create(
                        message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 140)).toString()
                    )
                } else {
                    isKeysPass++
                }
            }
            // Yields 1 only when every rule had a valid threshold and passed. A skipped rule
            // leaves the tally short.
            if (isKeysPass < config.moduleRules.size) 0 else 1
        } else {
            // A module type matching neither value is denied.
            LogTagHolder.warn(
                "${decodeString(byteArrayOf(), 227)}${getLabel()}",
                "${decodeString(byteArrayOf(), 246)}"
            )
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        // Allows only when the aggregate path set isLoad to 1. The both-flags branch and a short
        // tally fall through to a deny.
        return if (isLoad > 0) {
            Verdict.INSTANCE_FACTORY.allowVerdict()
        } else {
            LogTagHolder.warn(
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 209)}${getLabel()}",
                "${decodeString(byteArrayOf(), 201)}"
            )
            Verdict.INSTANCE_FACTORY.denyVerdict()
        }
    }

    /**
     * Supplies the fixed label appended to every log tag that load writes.
     */
    override fun getLabel(): String {
        return "${decodeString(byteArrayOf(), 80)}"
    }

}
