/*
 * Registers a new BaiduAdsInit with AdRegistry during module init, but only in the main process.
 * onCreate does nothing and getPriority always returns 0.
 */
package ads.baidu.init

import android.app.Application
import android.content.Context
import app.settings2.Settings2 as RomIdentity
import app.ads.lifecycle.AdRegistry
import app.startup.ModuleInitializer2 as ModuleInitializer
import app.log.ScopedLogger
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor

@Service(
    function = [ModuleInitializer::class]
)
class AdsInitService : ModuleInitializer {

    override fun onCreate(
        app: Application,
        isMainProcess: Boolean
    ) {
    }

    override fun onInit(
        app: Application,
        ctx: Context,
        isMainProcess: Boolean
    ) {
        // Other processes return here before logging or registering, so each onInit call adds at
        // most one entry to the registry.
        if (!isMainProcess) return
        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 70),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 171))
        AdRegistry.instance.register(BaiduAdsInit())
    }

    override fun getPriority(): Int {
        return 0
    }
}
