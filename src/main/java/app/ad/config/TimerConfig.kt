/*
 * Holds timer settings that Gson maps on top of BaseConfig, with a default for each field that
 * stays in place when the JSON leaves the key out.
 */
package app.ad.config

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.TimeUnit

class TimerConfig : BaseConfig() {
    @SerializedName("timer_super_on")
    var timerSuperOn: Int = 0

    @SerializedName("ta_ad_it")
    var taAdIt: Int = 0

    @SerializedName("timer_styles")
    var timerStyles: List<LandPageConfig>? = null

    @SerializedName("timer_on")
    var timerOn: Int = 1

    /**
     * 60 minutes becomes 3600 seconds through TimeUnit.
     */
    @SerializedName("timer_first_time")
    var timerFirstTime: Int = TimeUnit.MINUTES.toSeconds(60).toInt()

    @SerializedName("timer_num_limit")
    var timerNumLimit: Int = 50

    /**
     * Decoded per instance, like the end time below, unless the JSON provides a value.
     */
    @SerializedName("timer_begin_time")
    var timerBeginTime: String = decodeString(byteArrayOf(), 83)

    @SerializedName("timer_end_time")
    var timerEndTime: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 215)

    @SerializedName("timer_interval")
    var timerInterval: Int = 60
}
