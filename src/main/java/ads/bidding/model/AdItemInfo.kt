package ads.bidding.model

/**
 * Mutable item data, filled from an [AdSpaceInfo], from an [AdRequestInfo]
 * or field by field.
 */
class AdItemInfo {
    var payload: Any? = null
    var name: String = ""
    var url: String = ""
    var imageUrl: String = ""
    var processedUrl: String = ""
    var clickUrl: String = ""
    var source: String = ""
    var extra: String = ""
    var trackUrl: String = ""
    var token: String = ""

    /**
     * Sets name, url, image url, processed url and source from the four given values.
     */
    fun populate(
        gid: String,
        url: String,
        urlViaVast: String,
        adModuleName: String
    ) {
        name = gid
        this.url = url
        imageUrl = urlViaVast
        processedUrl = AdTypeMapper.passThrough(urlViaVast)
        source = adModuleName
    }

    /**
     * Copy this object. The returned instance is a fresh allocation so
     * mutation of the copy does not affect the original. [token] is not copied.
     */
    fun copy(): AdItemInfo {
        return AdItemInfo().also { dst ->
            dst.payload = payload
            dst.name  = name
            dst.url   = url
            dst.imageUrl    = imageUrl
            dst.processedUrl = processedUrl
            dst.source  = source
            dst.clickUrl  = clickUrl
            dst.extra = extra
            dst.trackUrl = trackUrl
        }
    }

    /** Sets [extra] and [trackUrl]. */
    fun setTrackInfo(seriverPartyApiInfo: String, currencyUnit: String) {
        this.extra = seriverPartyApiInfo
        this.trackUrl = currencyUnit
    }

    /**
     * Fills this object from an [AdSpaceInfo] and keeps it as [payload].
     */
    fun copyFrom(src: AdSpaceInfo) {
        payload = src
        name  = src.spaceId
        url   = src.spaceName
        imageUrl    = src.adType
        processedUrl = AdTypeMapper.passThrough(imageUrl)
        clickUrl  = src.spaceRequestId
        source   = src.adModuleName
    }

    /**
     * Clears [extra] and sets [trackUrl] and [token] from the group id and ad type of [src].
     */
    fun fillFromRequest(src: AdRequestInfo?) {
        extra = ""
        trackUrl = src?.groupId.toString()
        token    = AdTypeMapper.ensureNonEmpty(src?.adType)
    }
}
