package ads.bidding.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

open class AuctionResult {
    @o0ooO00o("result")
    var result: String = ""

    @o0ooO00o("ecpm")
    var ecpm: Int = 0

    @o0ooO00o("min_lag")
    var minLag: Long = 0

    @o0ooO00o("max_lag")
    var maxLag: Long = 0

    fun matchesCodecResult(): Boolean {
        return result == decodeString(byteArrayOf(), 173)
    }

    fun matchesNativeResult(): Boolean {
        return result == NativeStringDecryptor.decrypt(byteArrayOf(), 243)
    }

    @Transient
    open val label: String = ""

    // Captured once at construction, not recomputed when the lags change later.
    val minLagInt: Int = minLag.toInt()
    val maxLagInt: Int = maxLag.toInt()
}
