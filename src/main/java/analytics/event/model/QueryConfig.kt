package analytics.event.model

import com.google.gson.annotations.SerializedName

/**
 * Query configuration with rank-based delays and an exclusion list.
 */
class QueryConfig {

    @SerializedName("enable")
    var enable: String? = null

    /** Delay entries keyed by a rank range. */
    @SerializedName("delayRank")
    var delayRank: List<RankDelay>? = null

    @SerializedName("ruleOutList")
    var ruleOutList: List<String>? = null

    @SerializedName("queryInvTime")
    var queryInvTime: String? = null

    /**
     * Build the delay lookup map from delayRank config.
     * Each entry whose rank splits into two parts maps (start, end) to its delay;
     * parts that are not numbers count as 0.
     */
    fun buildDelayMap(): HashMap<Pair<Long, Long>, Long> {
        val map = HashMap<Pair<Long, Long>, Long>()
        delayRank?.forEach { entry ->
            val parts = entry.rank.split(*emptyArray<String>())
            if (parts.isNotEmpty() && parts.size == 2) {
                val rStart = parts[0].toLongOrNull() ?: 0L
                val rEnd = parts[1].toLongOrNull() ?: 0L
                map[Pair(rStart, rEnd)] = entry.delay.toLongOrNull() ?: 0L
            }
        }
        return map
    }

    /** Parsed [queryInvTime], or 30 when it is missing or not a number. */
    val queryInvTimeSeconds: Long
        get() = queryInvTime?.toLongOrNull() ?: 30L
}
