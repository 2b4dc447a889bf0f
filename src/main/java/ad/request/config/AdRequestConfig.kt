/*
 * Mutable settings holder for an ad request; every property starts at zero, false, an empty string
 * or null until callers assign it.
 */
package ad.request.config

class AdRequestConfig {
    var pageIndex: Int = 0
    var pageSize: Int = 0
    var headers: Map<String, String>? = null
    var retryCount: Int = 0
    var enabled: Boolean = false
    var url: String = ""
    var userAgent: String = ""
    var referrer: String = ""
    var sessionId: String = ""
    var adSpaceId: String = ""
}
