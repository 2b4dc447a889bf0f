/*
 * Holds Gson-filled ad buckets named bidding, price and bottom. sortAll orders each bucket in
 * place, and mergeAll concatenates them into a new list in that order, so calling sortAll first
 * yields order within buckets but not across them.
 */
package ads.bidding.model

import java.util.Collections
import com.google.gson.annotations.SerializedName

/**
 * Waterfall 输出（按 group 分桶）。
 */
class WaterfallGroups {
    @SerializedName("bidding")
    var bidding: List<AdRidInfo>? = null

    @SerializedName("price")
    var price: List<AdRidInfo>? = null

    @SerializedName("bottom")
    var bottom: List<AdRidInfo>? = null

    /**
     * 合并为顺序列表：bidding -> price -> bottom
     */
    fun mergeAll(): MutableList<AdRidInfo> {
        // A null bucket counts as zero. For example, 2 bidding, null price and 3 bottom give a
        // capacity of 5.
        val size =
            (if (bidding == null) 0 else bidding!!.size) + (if (price == null) 0 else price!!.size) + (if (bottom == null) 0 else bottom!!.size)
        val ads: MutableList<AdRidInfo> = ArrayList<AdRidInfo>(size)

        bidding?.let {
            if (!it.isEmpty()) {
                ads.addAll(it)
            }
        }

        price?.let {
            if (!it.isEmpty()) {
                ads.addAll(it)
            }
        }

        bottom?.let {
            if (!it.isEmpty()) {
                ads.addAll(it)
            }
        }

        return ads
    }

    /**
     * 组内排序（按自然顺序）
     */
    fun sortAll() {
        // The sort is done in place on the deserialized lists, so they must be mutable at runtime.
        bidding?.let { Collections.sort<AdRidInfo?>(it) }
        price?.let { Collections.sort<AdRidInfo?>(it) }
        bottom?.let { Collections.sort<AdRidInfo?>(it) }
    }
}
