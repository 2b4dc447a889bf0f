package ad.rid.config

import ads.bidding.model.AdSpaceInfo
import com.google.gson.annotations.SerializedName

/**
 * The ad-rid config the server returns: the platforms to initialise, the ad spaces with their rid groups,
 * and the config version.
 */
class RidConfig {
    @SerializedName("platforms")
    private val platformList: List<Logger2>? = null

    @SerializedName("spaces")
    private val spaceList: List<AdSpaceInfo>? = null

    @SerializedName("version")
    private val configVersion: Int = 0

    fun ridRequests(): List<Logger2> = platformList.orEmpty()

    fun spaces(): List<AdSpaceInfo> = spaceList.orEmpty()

    fun version(): Int = configVersion
}
