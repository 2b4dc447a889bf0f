/*
 * Gson-mapped landing-page style entry, held in the style lists of ElectricAdConfig and
 * HighAdConfig. copy gives a field-by-field duplicate, so one entry can be changed without
 * affecting the list it came from.
 */
package app.ad.config

import com.google.gson.annotations.SerializedName

class LandPageConfig {
    @SerializedName("land_page_before")
    var landPageBefore: String? = null
    @SerializedName("land_page_after")
    var landPageAfter: String? = null
    @SerializedName("land_page")
    var landPage: String? = null
    @SerializedName("per")
    var per: String? = null
    @SerializedName("style")
    var style: String = ""
    @SerializedName("switch_on")
    var switchOn: Int = 1
    @SerializedName("btn_size")
    var btnSize: Int = 100

    /**
     * Returns a new instance with all fields copied from this one.
     */
    fun copy(): LandPageConfig {
        // Every field is a String, nullable String or Int, so the copy shares nothing mutable. A
        // newly added field must also be copied here, or it keeps its default.
        val config = LandPageConfig()
        config.style = style
        config.btnSize = btnSize
        config.landPageAfter = landPageAfter
        config.landPage = landPage
        config.landPageBefore = landPageBefore
        config.switchOn = switchOn
        config.per = per
        return config
    }
}
