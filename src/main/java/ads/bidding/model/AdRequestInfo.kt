package ads.bidding.model

import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName
import ads.bidding.model.WaterfallGroups as AdContext

/**
 * Request data: the rid context, the request settings, the ad type and the group id.
 */
class AdRequestInfo {

    /** Request context that holds the list of [AdRidInfo] pages. */
    @SerializedName("rid")
    var requestId: AdContext? = null

    @SerializedName("ad_request_setting")
    var settings: AdRequestSettings? = null

    @SerializedName("ad_type")
    var adType: String = ""

    @SerializedName("group_id")
    var groupId: String = ""

    /** Not serialized. */
    @Transient
    var extra: String = ""

    /** Pages of [requestId], or an empty list when there are none. */
    val itemList: List<AdRidInfo>
        get() = requestId?.mergeAll() ?: emptyList()

}
