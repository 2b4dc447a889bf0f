/*
 * Fallback AppInfo that AppConfig creates lazily when no delegate is set; it keeps BaseAppInfo's
 * Constants-backed getters and answers device identifiers with empty strings and the version code
 * with -1.
 */
package app.binding.layout.config.info

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ads.core.loader.RequestConfig
import app.codec.decode.decodeString
import app.network.response.Response2

internal class DefaultAppInfo : BaseAppInfo() {

    /**
     * Created once per instance and starting at false, so every getLoginStatus call hands back the
     * same observable object.
     */
    private val statusLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun getVersionCode(): Int = -1

    override fun getRegion(): String = ""

    override fun getDeviceId(): String = ""

    override fun getOaid(): String = ""

    override fun getImei(): String = ""

    override fun getBrand(): String = ""

    val vaid: String get() = ""

    val aaid: String get() = ""

    val idTypeDict: String get() = ""

    override fun init(context: Context) {
        val config = RequestConfig.getInstance()
        config.resultLiveData.value =
            Response2.createWithDefaults(message = decodeString(byteArrayOf(), 239))
    }

    override fun getLoginStatus(): MutableLiveData<Boolean> = statusLiveData
}
