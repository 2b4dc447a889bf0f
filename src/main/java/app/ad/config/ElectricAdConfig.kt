/*
 * Gson-mapped electric ad settings on top of BaseConfig; because every property has a default, a
 * missing JSON key keeps it. electricOn defaults to 1, electricSuperOn to 0, and popInterval to
 * 120.
 */
package app.ad.config

import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

class ElectricAdConfig : BaseConfig() {
    @SerializedName("electric_super_on")
    var electricSuperOn: Int = 0

    @SerializedName("electric_styles")
    var electricStyles: List<LandPageConfig>? = null

    @SerializedName("electric_pers")
    var electricPers: List<Int>? = null

    @SerializedName("electric_on")
    var electricOn: Int = 1

    @SerializedName("pop_method")
    var popMethod: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 241)

    @SerializedName("pop_interval")
    var popInterval: Int = 120
}
