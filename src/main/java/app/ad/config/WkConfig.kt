package app.ad.config

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

class WkConfig {
    @SerializedName("wkPakList")
    var pakList: List<String>? = null

    @SerializedName("wkInterval")
    var interval: String = ""

    @Transient
    private var cachedInterval: Long = -1

    // Parses the interval once; falls back to 300 seconds when it is missing or not positive.
    fun getIntervalSeconds(): Long {
        if (cachedInterval < 0) {
            cachedInterval = interval.toLongOrNull() ?: 0
        }
        if (cachedInterval <= 0) {
            cachedInterval = 300L
        }
        return cachedInterval
    }

    fun updateCachedInterval(seconds: Long) {
        cachedInterval = seconds
    }
}
