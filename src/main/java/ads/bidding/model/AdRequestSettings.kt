/*
 * Holds request timing and parallelism settings that Gson fills from snake_case keys. Fields
 * missing from the JSON keep 0, and the companion supplies one shared instance with nonzero
 * defaults.
 */
package ads.bidding.model

import kotlin.jvm.JvmStatic
import com.google.gson.annotations.SerializedName

/**
 * Request settings, read from the `ad_request_setting` key of [AdRequestInfo].
 */
class AdRequestSettings {

    @SerializedName("total_req_out_time")
    var totalReqOutTime: Int = 0

    @SerializedName("top_wait")
    var topWait: Int = 0

    @SerializedName("bidding_req_wait_time")
    var biddingReqWaitTime: Int = 0

    @SerializedName("single_res_wait_time")
    var singleResWaitTime: Int = 0

    @SerializedName("parallel_num")
    var parallelNum: Int = 0

    @SerializedName("preload_on")
    var preloadOn: Int = 0

    companion object {
        /**
         * Built once, with topWait and preloadOn left at 0. Every defaults() call returns this
         * same mutable object.
         */
        private val DEFAULTS = AdRequestSettings().apply {
            singleResWaitTime = 10_000
            totalReqOutTime = 15_000
            biddingReqWaitTime = 8_000
            parallelNum = 5
        }

        /**
         * Returns the shared settings instance that holds the default values.
         */
        @JvmStatic
        fun defaults(): AdRequestSettings = DEFAULTS
    }
}
