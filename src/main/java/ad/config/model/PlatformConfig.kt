/*
 * Holds one ad platform's name, app id and ak as read from JSON by Gson. Equality, hashing and
 * text output are written by hand over just these three fields.
 */
package ad.config.model

import com.google.gson.annotations.SerializedName
import com.jra.crypto.BbPzER

/**
 * @Description: 平台配置
 */
data class PlatformConfig(

    // 平台名称
    @SerializedName("platform_name")
    val platformName: String,

    // 平台 app id
    @SerializedName("appid")
    val appId: String,

    // 平台 ak
    @SerializedName("ak")
    val ak: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformConfig) return false
        if (platformName != other.platformName) return false
        if (appId != other.appId) return false
        if (ak != other.ak) return false
        return true
    }

    /**
     * Mixes the same fields as equals with a multiplier of 31, so equal configs get equal hashes.
     */
    override fun hashCode(): Int {
        var result = platformName.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + ak.hashCode()
        return result
    }

    /**
     * Joins the fields in declaration order between text pieces from the helper calls, closing
     * with ')'.
     */
    override fun toString(): String =
        StringBuilder()
            .append(BbPzER.Ooooo00(byteArrayOf(), 13))
            .append(platformName)
            .append(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 157))
            .append(appId)
            .append(BbPzER.Ooooo00(byteArrayOf(), 209))
            .append(ak)
            .append(')')
            .toString()
}
