/*
 * Holds string identifiers that Gson maps from JSON keys of the same names, and each one keeps its
 * empty default when its key is missing.
 */
package app.ad.config

import com.google.gson.annotations.SerializedName

class AdCodeIds {
    @SerializedName("interstitialCodeId")
    var interstitialCodeId: String = ""

    @SerializedName("preAdCodeId")
    var preAdCodeId: String = ""

    @SerializedName("excitingAdCodeId")
    var excitingAdCodeId: String = ""

    @SerializedName("bannerCodeId")
    var bannerCodeId: String = ""

    @SerializedName("minAdCodeId")
    var minAdCodeId: String = ""

    @SerializedName("sdkAppid")
    var sdkAppid: String = ""
}
