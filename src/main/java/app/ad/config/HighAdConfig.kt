package app.ad.config

import app.codec.decode.StringDecoder
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class HighAdConfig {
    @o0ooO00o("highAdStyle")
    var highAdStyle: List<AdStyleConfig.ConfigItem>? = null

    @o0ooO00o("minInterval")
    var minInterval: String? = StringDecoder.decodeString(byteArrayOf(), 248)

    @o0ooO00o("maxInterval")
    var maxInterval: String? = ""

    @o0ooO00o("highAdFas")
    var highAdFas: String = StringDecoder.decodeString(byteArrayOf(), 235)

}
