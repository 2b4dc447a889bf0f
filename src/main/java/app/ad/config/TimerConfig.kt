package app.ad.config

import app.codec.decode.decodeString
import app.json.annotation.JsonName
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.TimeUnit

class TimerConfig : BaseConfig() {
    @JsonName("timer_super_on")
    var timerSuperOn: Int = 0

    @JsonName("ta_ad_it")
    var taAdIt: Int = 0

    @JsonName("timer_styles")
    var timerStyles: List<LandPageConfig>? = null

    @JsonName("timer_on")
    var timerOn: Int = 1

    @JsonName("timer_first_time")
    var timerFirstTime: Int = TimeUnit.MINUTES.toSeconds(60).toInt()

    @JsonName("timer_num_limit")
    var timerNumLimit: Int = 50

    @JsonName("timer_begin_time")
    var timerBeginTime: String = decodeString(byteArrayOf(), 83)

    @JsonName("timer_end_time")
    var timerEndTime: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 215)

    @JsonName("timer_interval")
    var timerInterval: Int = 60
}
