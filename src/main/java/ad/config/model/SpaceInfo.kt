/*
 * Carries a space's package-side request id and its modify sequence number. The number defaults to
 * -1 when the object is built in Kotlin without one.
 */
package ad.config.model

import com.google.gson.annotations.SerializedName

/**
 * @Description: 广告的包内信息
 */
data class SpaceInfo(

    // 广告位请求 id
    @SerializedName("space_request_id")
    val spaceRequestId: String,

    // 修改序号
    @SerializedName("modify_version")
    val modifyVersion: Int = -1

) {
    /**
     * Prints both fields between helper-supplied text pieces and a closing ')'.
     */
    override fun toString(): String =
        StringBuilder()
            .append(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 56))
            .append(spaceRequestId)
            .append(oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00.Ooooo00(byteArrayOf(), 116))
            .append(modifyVersion)
            .append(')')
            .toString()
}
