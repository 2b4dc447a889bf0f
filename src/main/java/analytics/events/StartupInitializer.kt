/*
 * Registers analytics event listeners at startup as a ModuleInitializer2 exposed through the
 * DRouter @Service annotation. All the work happens in onInit, and only in the main process: a
 * coroutine adds a UmengEventReporter to the shared EventDispatcher when ClassAvailability reports
 * its classes present, or logs a warning otherwise, then adds an EventReporter to the dispatcher
 * and registers that same instance on EventBus.
 */
package analytics.events

import android.app.Application
import android.content.Context
import app.codec.decode.decodeString
import app.logging.Logger2
import analytics.dispatch.EventBus
import analytics.dispatch.EventDispatcher
import analytics.events.umeng.ClassAvailability
import analytics.events.umeng.UmengEventReporter
import app.startup.ModuleInitializer2
import app.module.analytics.startup.init.StartupPriorities
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Service(function = [ModuleInitializer2::class])
class StartupInitializer : ModuleInitializer2 {
    
    override fun getPriority() = StartupPriorities.Default.priority()

    override fun onCreate(context: Application, isMainProcess: Boolean) {
    }

    override fun onInit(application: Application, context: Context, isMainProcess: Boolean) {
        // Other processes return here, so they get no reporters from this initializer.
        if (!isMainProcess) return

        GlobalScope.launch {
            // Register the Umeng reporter only when its classes are present
            if (ClassAvailability.isAvailable()) {
                EventDispatcher.eventDispatcher.addListener(UmengEventReporter())
            } else {
                Logger2.logWarnLegacy(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 93),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 254)
                )
            }

            // One instance serves both the dispatcher and the bus, so events from either path
            // reach the same reporter.
            val reporter = EventReporter()
            EventDispatcher.eventDispatcher.addListener(reporter)
            EventBus.getInstance().register(reporter)
        }
    }

    companion object {
        @JvmField
        val tag = decodeString(byteArrayOf(), 71)
    }
}
