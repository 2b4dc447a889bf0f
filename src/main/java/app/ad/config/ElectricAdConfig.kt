package app.ad.config

import com.jra.crypto.NativeStringDecryptor
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class ElectricAdConfig : BaseConfig() {
    @o0ooO00o("electric_super_on")
    var electricSuperOn: Int = 0

    @o0ooO00o("electric_styles")
    var electricStyles: List<LandPageConfig>? = null

    @o0ooO00o("electric_pers")
    var electricPers: List<Int>? = null

    @o0ooO00o("electric_on")
    var electricOn: Int = 1

    @o0ooO00o("pop_method")
    var popMethod: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 241)

    @o0ooO00o("pop_interval")
    var popInterval: Int = 120
}
