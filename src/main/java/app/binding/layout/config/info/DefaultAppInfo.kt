package app.binding.layout.config.info

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ads.core.loader.RequestConfig
import app.codec.decode.decodeString
import app.network.response.Response2

internal class DefaultAppInfo : BaseAppInfo() {

    private val statusLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override val versionCode: Int get() = -1

    override fun getRegion(): String = ""

    override val deviceId: String get() = ""

    override val oaid: String get() = ""

    override fun getImei(): String = ""

    override fun getBrand(): String = ""

    override val vaid: String get() = ""

    override val aaid: String get() = ""

    override val idTypeDict: String get() = ""

    override fun init(context: Context) {
        val config = RequestConfig.getInstance()
        config.resultLiveData.value =
            Response2.createWithDefaults(message = decodeString(byteArrayOf(), 239))
    }

    override fun getLoginStatus(): MutableLiveData<Boolean> = statusLiveData
}
