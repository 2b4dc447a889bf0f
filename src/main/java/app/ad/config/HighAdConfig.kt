/*
 * Gson-mapped high-ad settings. The intervals are kept as strings, so readers must parse them;
 * maxInterval defaults to empty rather than null.
 */
package app.ad.config

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName

class HighAdConfig {
    @SerializedName("highAdStyle")
    var highAdStyle: List<LandPageConfig>? = null

    @SerializedName("minInterval")
    var minInterval: String? = decodeString(byteArrayOf(), 248)

    @SerializedName("maxInterval")
    var maxInterval: String? = ""

    @SerializedName("highAdFas")
    var highAdFas: String = decodeString(byteArrayOf(), 235)

}
