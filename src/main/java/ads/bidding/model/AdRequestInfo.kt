package ads.bidding.model

import kotlin.jvm.Transient
import app.json.serial.annotation.JsonName

/**
 * Request data: the rid context, the request settings, the ad type and the group id.
 */
class AdRequestInfo {

    /** Request context that holds the list of [AdRidInfo] pages. */
    @JsonName("rid")
    var requestId: AdContext? = null

    @JsonName("ad_request_setting")
    var settings: AdRequestSettings? = null

    @JsonName("ad_type")
    var adType: String = ""

    @JsonName("group_id")
    var groupId: String = ""

    /** Not serialized. */
    @Transient
    var extra: String = ""

    /** Pages of [requestId], or an empty list when there are none. */
    val itemList: List<AdRidInfo>
        get() = requestId?.pages ?: emptyList()

}
