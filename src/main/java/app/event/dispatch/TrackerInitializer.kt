package app.event.dispatch

import analytics.dispatch.EventDispatcher
import android.app.Application
import android.content.Context
import app.session.flow.SyncManager
import app.startup.ModuleInitializer2
import com.didi.drouter.annotation.Service

@Service(function = [ModuleInitializer2::class])
class TrackerInitializer : ModuleInitializer2 {
    override fun getPriority(): Int = 0

    override fun onInit(application: Application, context: Context, isDebugEnabled: Boolean) {
        if (!isDebugEnabled) {
            return
        }
        // Register ListFragment as analytics event sink
        EventDispatcher.lazyInstance.addListener(
            listener = ListFragment.getInstance()
        )
        SyncManager.instanceLazy.initOnce()
    }

    override fun onCreate(application: Application, isDebugEnabled: Boolean) {
    }
}
