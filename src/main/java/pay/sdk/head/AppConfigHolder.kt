/*
 * Fills a shared pair of header objects once, when the object is first accessed. The init block
 * copies channel, pId and version from the app's channel info into pHead and adds the device
 * brand. exHead is created empty.
 */
package pay.sdk.head

import android.os.Build
import app.ads.log.Logger2
import app.config4.AppConfig
import app.core.common.service.settings.model.ChannelInfo
import app.wxlogin.getApp

object AppConfigHolder {

    @JvmField
    val pHead = PHead()
    @JvmField
    val exHead = ExHead()

    init {
        val appSettings = AppConfig.getInstance()
        // If AppConfig.getInstance() returns null, a default ChannelInfo is used, so init still
        // completes.
        val appInfo = appSettings?.getChannelInfo(getApp()) ?: ChannelInfo()
        Logger2.debug("appConfig --> $appInfo")
        pHead.channel = appInfo.channel
        pHead.pId = appInfo.pId
        pHead.version = appInfo.version
        pHead.brand = Build.BRAND
    }
}
