package app.ad.config

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class LandPageConfig {
    @o0ooO00o("land_page_before")
    var landPageBefore: String? = null
    @o0ooO00o("land_page_after")
    var landPageAfter: String? = null
    @o0ooO00o("land_page")
    var landPage: String? = null
    @o0ooO00o("per")
    var per: String? = null
    @o0ooO00o("style")
    var style: String = ""
    @o0ooO00o("switch_on")
    var switchOn: Int = 1
    @o0ooO00o("btn_size")
    var btnSize: Int = 100

    /**
     * Returns a new instance with all fields copied from this one.
     */
    fun copy(): LandPageConfig {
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
