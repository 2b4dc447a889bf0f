/*
 * Registers a GdtSdkInitializer with the shared AdRegistry during startup, but only in the main
 * process; onCreate does nothing.
 */
package ad.gdt.interstitial

import android.app.Application
import android.content.Context

import com.didi.drouter.annotation.Service

import app.ads.lifecycle.AdRegistry
import app.startup.ModuleInitializer2

@Service(function = [ModuleInitializer2::class])
class AdSdkInitTask2 : ModuleInitializer2 {
    override fun getPriority(): Int = 0

    override fun onInit(application: Application, context: Context, mainProcess: Boolean) {
        // Other processes return here, so no GDT initializer is registered in them.
        if (!mainProcess) return
        AdRegistry.instance.register(GdtSdkInitializer())
    }

    override fun onCreate(application: Application, mainProcess: Boolean) {
    }
}
