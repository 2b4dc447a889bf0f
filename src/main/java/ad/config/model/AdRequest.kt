/*
 * Holds one ad request; Gson maps each property to the snake_case JSON key named in its
 * SerializedName annotation.
 */
package ad.config.model

import com.google.gson.annotations.SerializedName

data class AdRequest(
    @SerializedName("space_id") val spaceId: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("rid") val rids: List<RidInfo>,
    @SerializedName("ad_request_setting") val requestSetting: BiddingConfig
)
