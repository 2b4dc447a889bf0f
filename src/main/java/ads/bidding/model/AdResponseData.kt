package ads.bidding.model

/**
 * Holds the request and item info of an ad together with its id, title,
 * description and image strings.
 */
class AdResponseData {
    var requestInfo: AdRequestInfo? = null
    var adId: String = ""
    var itemInfo: AdItemInfo? = null
    var adTitle: String = ""
    var adDesc: String = ""
    var adImage: String = ""
}
