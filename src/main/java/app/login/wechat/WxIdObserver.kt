/*
 * Logs the stored app id on every change of the observed flag, and calls the service's initSdk
 * with the held context only when the flag is true.
 */
package app.login.wechat

import android.content.Context
import androidx.lifecycle.Observer
import app.ads.log.Logger2 as Logger
import app.wxlogin.WxConfigStore

class WxIdObserver (private val manager: WechatService,
    private val context : Context
) :
    Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        Logger.debug("cfgHelper -- wxid has value: ${WxConfigStore.getWxAppId()}")
        if (value) {
            manager.initSdk(context)
        }
    }
}
