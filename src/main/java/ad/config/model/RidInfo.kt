/*
 * Describes one ad source with its slot id, slot type, quoted price, render mode and platform,
 * parsed from JSON by Gson. priority sits outside the constructor and can change after parsing.
 * equals, hashCode and toString all leave it out, so two sources that differ only in priority
 * compare equal.
 */
package ad.config.model

import com.google.gson.annotations.SerializedName
import com.jra.crypto.BbPzER

/**
 * @Description: 广告源信息
 */
data class RidInfo(

    // 代码位 id
    @SerializedName("rid_id")
    val ridId: String,

    // 代码位类型
    @SerializedName("rid_type")
    val ridType: String,

    // 广告源报价
    @SerializedName("cpm")
    val cpm: String,

    // 渲染方式
    @SerializedName("render_type")
    val renderType: String,

    // 广告平台
    @SerializedName("platform_name")
    val platformName: String

) {

    // 内部优先级
    var priority: Int = 0

    /**
     * Compares all five constructor fields as text, so a cpm of "1.0" and one of "1" count as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidInfo) return false
        if (ridId != other.ridId) return false
        if (ridType != other.ridType) return false
        if (cpm != other.cpm) return false
        if (renderType != other.renderType) return false
        if (platformName != other.platformName) return false
        return true
    }

    /**
     * Folds the five fields with a multiplier of 31, in the same order as equals.
     */
    override fun hashCode(): Int {
        var result = ridId.hashCode()
        result = 31 * result + ridType.hashCode()
        result = 31 * result + cpm.hashCode()
        result = 31 * result + renderType.hashCode()
        result = 31 * result + platformName.hashCode()
        return result
    }

    /**
     * Prints the five fields in declaration order between helper-supplied text pieces, closing
     * with ')'.
     */
    override fun toString(): String =
        StringBuilder()
            .append(BbPzER.Ooooo00(byteArrayOf(), 195))
            .append(ridId)
            .append(BbPzER.Ooooo00(byteArrayOf(), 207))
            .append(ridType)
            .append(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 236))
            .append(cpm)
            .append(BbPzER.Ooooo00(byteArrayOf(), 169))
            .append(renderType)
            .append(BbPzER.Ooooo00(byteArrayOf(), 45))
            .append(platformName)
            .append(')')
            .toString()
}
