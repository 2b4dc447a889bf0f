/*
 * Gson-mapped auction response holding the result string, eCPM and lag bounds. It offers two
 * checks of the result against decoded strings and Int views of the lags.
 */
package ads.bidding.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

open class AuctionResult {
    @SerializedName("result")
    var result: String = ""

    @SerializedName("ecpm")
    var ecpm: Int = 0

    @SerializedName("min_lag")
    var minLag: Long = 0

    @SerializedName("max_lag")
    var maxLag: Long = 0

    fun matchesCodecResult(): Boolean {
        return result == decodeString(byteArrayOf(), 173)
    }

    fun matchesNativeResult(): Boolean {
        return result == NativeStringDecryptor.decrypt(byteArrayOf(), 243)
    }

    /**
     * Transient keeps label out of Gson reading and writing, so it keeps whatever value the class
     * or a subclass supplies.
     */
    @Transient
    open val label: String = ""

    // Read from the lags on each call, so lags that Gson sets after construction count.
    val minLagInt: Int get() = minLag.toInt()
    /**
     * toInt keeps only the low 32 bits, so a lag of 3_000_000_000 reads as -1294967296.
     */
    val maxLagInt: Int get() = maxLag.toInt()
}
