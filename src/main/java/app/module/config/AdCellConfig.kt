/*
 * Holds one ad cell's settings, read by Gson from snake_case keys, together with fields that are
 * set only at runtime. CellRuleEvaluator uses cellValue as its count threshold, cellCode to tag
 * its log lines, and request as the source of the items to count. Derived getters compare cellType
 * and cellBehaviorType with decrypted constants and lazily build a RuleSet from operator.
 */
package app.module.config

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

/**
 * 广告位配置
 */
class AdCellConfig {
    @SerializedName("ad_type")
    var adType: String = ""

    @SerializedName("operator")
    var operator: String = ""

    @SerializedName("satisfy")
    var satisfy: Int = 0

    /** 由 [operator] 创建，首次访问后缓存 */
    private var cachedRuleSet: RuleSet? = null

    /**
     * The RuleSet is built on first read and the cache is never cleared here, so changing operator
     * afterwards does not rebuild it.
     */
    val ruleSet: RuleSet
        get() = cachedRuleSet ?: RuleSet.fromOperator(operator).also { cachedRuleSet = it }

    /** 仅当 cellType 为指定类型时返回 satisfy，否则返回 0 */
    val satisfyValue: Int
        get() = if (cellType == NativeStringDecryptor.decryptToString(byteArrayOf(), 238)) satisfy else 0

    /**
     * Gson skips transient fields, so they keep their defaults until code assigns them.
     */
    @Transient
    var request: CodeTable? = null

    @SerializedName("cell_code")
    var cellCode: String = ""

    @SerializedName("space_id")
    var spaceId: String = ""

    @SerializedName("cell_type")
    var cellType: String = ""

    @SerializedName("cell_behavior_type")
    var cellBehaviorType: String = ""

    @SerializedName("cell_value")
    var cellValue: Int = 0

    @SerializedName("time_frame")
    var timeFrame: Int = 0

    @Transient
    var values: List<String> = emptyList()

    @Transient
    var extraValues: List<String> = emptyList()

    /** cellBehaviorType 是否为三种指定取值之一 */
    val isSpecialBehavior: Boolean
        get() = cellBehaviorType == NativeStringDecryptor.decryptToString(byteArrayOf(), 157) ||
                cellBehaviorType == decodeString(byteArrayOf(), 169) ||
                cellBehaviorType == NativeStringDecryptor.decryptToString(byteArrayOf(), 46)

    /**
     * These constants are decrypted once, when the companion is first initialised, rather than on
     * each access.
     */
    companion object {
        @JvmField val CONST_1 = NativeStringDecryptor.decryptToString(byteArrayOf(), 102)
        @JvmField val CONST_2 = decodeString(byteArrayOf(), 109)
        @JvmField val CONST_3 = decodeString(byteArrayOf(), 102)
        @JvmField val CONST_4 = NativeStringDecryptor.decryptToString(byteArrayOf(), 243)
        @JvmField val CONST_5 = NativeStringDecryptor.decryptToString(byteArrayOf(), 52)
        @JvmField val CONST_6 = decodeString(byteArrayOf(), 228)
        @JvmField val CONST_7 = decodeString(byteArrayOf(), 212)
        @JvmField val CONST_8 = decodeString(byteArrayOf(), 5)
        @JvmField val CONST_9 = NativeStringDecryptor.decryptToString(byteArrayOf(), 88)
        @JvmField val CONST_10 = decodeString(byteArrayOf(), 36)
        @JvmField val CONST_11 = NativeStringDecryptor.decryptToString(byteArrayOf(), 54)
        @JvmField val CONST_12 = NativeStringDecryptor.decryptToString(byteArrayOf(), 118)
        @JvmField val CONST_13 = decodeString(byteArrayOf(), 23)
    }
}
