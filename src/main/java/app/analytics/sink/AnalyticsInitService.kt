/*
 * Startup hook, found through DRouter as a ModuleInitializer2, that wires the shared EventSink
 * into analytics dispatch during onInit.
 */
package app.analytics.sink

import analytics.dispatch.EventDispatcher
import android.app.Application
import android.content.Context
import app.startup.ModuleInitializer2
import com.didi.drouter.annotation.Service

@Service(function = [ModuleInitializer2::class])
class AnalyticsInitService : ModuleInitializer2 {

    override fun getPriority(): Int = 0

    override fun onCreate(application: Application, isMainProcess: Boolean) {}

    override fun onInit(application: Application, context: Context, isMainProcess: Boolean) {
        // Other processes get no listener and no dispatcher attachment.
        if (!isMainProcess) return
        EventDispatcher.eventDispatcher.addListener(EventSink.sharedInstance)
        AppManager.getDispatcher().attach(application)
    }
}
