/*
 * Decides whether a module's event occurred often enough in at least one of its configured time
 * windows, counting rows through DatabaseProvider.commonDao. Each window period becomes a day code
 * and then a time range through TimeWindows. A window whose range holds at least minCount records
 * is collected by name, while unresolvable or short windows go through a created Verdict whose
 * String cause may still be collected. The result is a deny verdict when nothing is collected,
 * otherwise an allowed verdict whose detail holds the label and every collected value.
 */
package app.db.rules

import app.quavevex.model.AimModule
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import app.event.dispatch.BaseEvent
import app.settings2.Settings2 as LogTagHolder
import app.module.config.WindowPeriod
import com.jra.crypto.NativeStringDecryptor

/**
 * 值区间规则
 * 统计每个时间窗口内的记录数, 达到最小次数的窗口计为通过, 至少一个通过时规则通过
 */
class ValueRangeRule(
    private val rule: AimModule,
) : ConfigLoader() {
    override fun getLabel(): String = decodeString(byteArrayOf(), 253)

    override fun load(event: BaseEvent): Verdict {
        val r = rule
        if (r == null) {
            LogTagHolder.warn(decodeString(byteArrayOf(), 167), decodeString(byteArrayOf(), 194))
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        val windowPeriods = r.windowPeriods
        // With no windows nothing can pass, so this returns early with a warning rather than
        // reaching the empty-result deny at the end.
        if (windowPeriods.isEmpty()) {
            LogTagHolder.warn(NativeStringDecryptor.decryptToString(byteArrayOf(), 61), decodeString(byteArrayOf(), 172))
            return Verdict.INSTANCE_FACTORY.denyVerdict()
        }

        // The event name filter applies only for one module type; otherwise it is empty and the
        // count below covers all records in the range.
        val eventName = (if (r.moduleType == decodeString(byteArrayOf(), 14)) r.eventName else "")
        val passedValues = ArrayList<String>()
        var minCount = 1

        // 首条规则的来源匹配时, 其值为最小次数 (至少为 1)
        if (r.moduleRules.isNotEmpty() && r.moduleRules.first().propKey == NativeStringDecryptor.decryptToString(byteArrayOf(), 230)) {
            // Non-numeric, zero or negative thresholds fall back to 1: "3" gives 3, "abc" gives 1
            // and "-2" gives 1.
            minCount = maxOf(r.moduleRules.first().threshold.toIntOrNull() ?: 1, 1)
        }

        for (windowPeriod in windowPeriods) {
            val dayCode = WindowPeriod.getDayCode(windowPeriod)
            // A day code of -1 means the period could not be resolved; the window is skipped, and
            // only an allowed verdict's String cause value is kept.
            when (dayCode) {
                -1 -> {
                    val verdict = Verdict.INSTANCE_FACTORY.create(NativeStringDecryptor.decryptToString(byteArrayOf(), 56) + windowPeriod + "]")
                    if (verdict.isAllowed) {
                        verdict.cause?.value.let { if (it is String) passedValues.add(it) }
                        continue
                    } else {
                        LogTagHolder.verbose(decodeString(byteArrayOf(), 26), NativeStringDecryptor.decryptToString(byteArrayOf(), 182) + rule.eventName + decodeString(byteArrayOf(), 67) + verdict.label + ")")
                        continue
                    }
                }
            }

            val dayRange = TimeWindows.getDayRange(dayCode)
            // A range starting at 0 is treated as unavailable and handled like an unresolved
            // window.
            if (dayRange.first == 0L) {
                val verdict = Verdict.INSTANCE_FACTORY.create(decodeString(byteArrayOf(), 225))
                if (verdict.isAllowed) {
                    verdict.cause?.value.let { if (it is String) passedValues.add(it) }
                    continue
                } else {
                    LogTagHolder.verbose(decodeString(byteArrayOf(), 26), NativeStringDecryptor.decryptToString(byteArrayOf(), 182) + rule.eventName + decodeString(byteArrayOf(), 67) + verdict.label + ")")
                    continue
                }
            }

            val count: Int
            if (eventName.isNullOrEmpty()) {
                count = DatabaseProvider.commonDao.countInRange(dayRange.first, dayRange.second)
            } else {
                count = DatabaseProvider.commonDao.countInRangeForKey(dayRange.first, dayRange.second, eventName)
            }

            if (count <= 0L) {
                val verdict = Verdict.INSTANCE_FACTORY.create(decodeString(byteArrayOf(), 198) + windowPeriod + NativeStringDecryptor.decryptToString(byteArrayOf(), 184) + dayRange.first + decodeString(byteArrayOf(), 123) + dayRange.second + NativeStringDecryptor.decryptToString(byteArrayOf(), 57) + eventName + ']')
                if (verdict.isAllowed) {
                    verdict.cause?.value.let { if (it is String) passedValues.add(it) }
                } else {
                    LogTagHolder.verbose(decodeString(byteArrayOf(), 26), NativeStringDecryptor.decryptToString(byteArrayOf(), 182) + rule.eventName + decodeString(byteArrayOf(), 67) + verdict.label + ")")
                }
            } else if (count >= minCount) {
                passedValues.add(windowPeriod)
            } else {
                val verdict = Verdict.INSTANCE_FACTORY.create(decodeString(byteArrayOf(), 194) + count + decodeString(byteArrayOf(), 194) + windowPeriod + NativeStringDecryptor.decryptToString(byteArrayOf(), 241) + minCount + ']')
                if (verdict.isAllowed) {
                    verdict.cause?.value.let { if (it is String) passedValues.add(it) }
                } else {
                    LogTagHolder.verbose(decodeString(byteArrayOf(), 26), NativeStringDecryptor.decryptToString(byteArrayOf(), 182) + rule.eventName + decodeString(byteArrayOf(), 67) + verdict.label + ")")
                }
            }
        }

        if (passedValues.isEmpty()) return Verdict.INSTANCE_FACTORY.denyVerdict()

        LogTagHolder.verbose(NativeStringDecryptor.decryptToString(byteArrayOf(), 27), StringBuilder().append(NativeStringDecryptor.decryptToString(byteArrayOf(), 7)).append(rule.eventName).append(decodeString(byteArrayOf(), 242)).append(passedValues.joinToString()).append(']').toString())
        // The empty label argument sits beside a Detail that carries this rule's label and the
        // collected values in window order.
        return Verdict(true, "", Verdict.Detail(label, passedValues))
    }
}
