/*
 * Holds the shared application, a login-state LiveData, and the wx_appid preference lookup.
 */
package app.wxlogin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.didi.drouter.api.DRouter
import app.feature.prefs.PreferenceStore
import app.ads.log.Logger2

object WxConfigStore {
    /**
     * Reading it before assignment throws, as with any lateinit property.
     */
    lateinit var innerApp: Application

    val stateLiveData: MutableLiveData<LoginState> = MutableLiveData()

    /**
     * Yields an empty string when no preference store exists or the value is null or empty.
     */
    fun getWxAppId(): String {
        val readRepo = DRouter.build(PreferenceStore::class.java).getService() as PreferenceStore?

        var appId = ""
        if (readRepo != null) {
            val value = readRepo.getString("wx_appid", "")
            if (value != null) {
                appId = value
            }
        }
        if (appId.isNotEmpty()) {
            Logger2.debug("use wxid: olineconfig")
        } else {
            appId = ""
            Logger2.debug("use wxid：fix ")
        }

        return appId
    }
}
