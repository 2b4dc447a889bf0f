package ad.rid.config

import com.google.gson.annotations.SerializedName

/**
 * One ad platform of the rid config, as the repositories list it: platform name, app id and app key
 * (the fields of ad.config.model.PlatformConfig).
 */
class Logger2 {
    @SerializedName("platform_name")
    var name: String = ""

    @SerializedName("appid")
    var id: String = ""

    @SerializedName("ak")
    var level: String = ""

    override fun toString(): String = "$name,$id"
}

typealias AdRequestInfo = Logger2
