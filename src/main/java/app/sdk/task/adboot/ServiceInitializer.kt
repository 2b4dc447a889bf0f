/*
 * Registers the ad platform initializer with AdRegistry at app startup. The @Service annotation
 * exposes this class as a ModuleInitializer2 for the router to find.
 */
package app.sdk.task.adboot

import android.app.Application
import android.content.Context
import app.ads.lifecycle.AdRegistry
import app.startup.ModuleInitializer2
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity
import app.log.ScopedLogger
import app.codec.decode.decodeString

@Service(function = [ModuleInitializer2::class])
class ServiceInitializer : ModuleInitializer2 {

    companion object {
        val TAG: String = decodeString(byteArrayOf(), 18)
    }

    override fun onCreate(context: Application, debug: Boolean) {
    }

    override fun onInit(context: Application, processName: Context, isMainProcess: Boolean) {

        // Secondary processes skip registration, so the ad platform is set up only in the main
        // process.
        if (!isMainProcess) {
            return
        }
        RomIdentity.debug(TAG, NativeStringDecryptor.decryptToString(byteArrayOf(), 243))
        AdRegistry.instance.register(LoginInitializer())
    }

    override fun getPriority(): Int = 0
}
