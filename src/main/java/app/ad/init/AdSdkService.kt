/*
 * The DRouter @Service annotation exposes this class as a ModuleInitializer2. During the init
 * phase of the main process it adds an AdRouter to AdRegistry, and it does nothing in other
 * processes.
 */
package app.ad.init

import android.app.Application
import android.content.Context
import app.ads.lifecycle.AdRegistry
import app.startup.ModuleInitializer2
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity

/**
 * Registers [AdRouter] with the ad registry during startup.
 */
@Service(function = [ModuleInitializer2::class])
class AdSdkService : ModuleInitializer2 {

    companion object {

        val TAG: String = AdSdkService::class.java.getSimpleName()
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun onCreate(application: Application, isMain: Boolean) {
    }

    /**
     * Non-main processes return before logging or registering anything. Each call in the main
     * process creates and registers a new AdRouter instance.
     */
    override fun onInit(application: Application, context: Context, isMain: Boolean) {
        if (!isMain) return

        RomIdentity.debug(TAG, NativeStringDecryptor.decryptToString(byteArrayOf(), 87))

        // Register AdRouter
        AdRegistry.instance.register(AdRouter())
    }


}
