/*
 * Holds one ad-slot configuration read by Gson: platform credentials, requested spaces and package
 * info for the slot.
 */
package ad.config.model

import com.google.gson.annotations.SerializedName

/**
 * @Description: 广告位配置数据
 */
class AdConfig {

    /**
     * Transient, so Gson skips it.
     */
    @Transient
    var requestTag = ""

    @SerializedName("ext")
    var ext: SpaceInfo? = null
        private set

    @SerializedName("platforms")
    val platforms: List<PlatformConfig> = emptyList()

    @SerializedName("spaces")
    val spaces: List<AdRequest> = emptyList()

}
