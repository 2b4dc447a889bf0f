/*
 * Registers with DRouter as a ModuleInitializer2 and acts only in the main process. During onInit
 * it stores the Application. In onCreate it registers the activity tracker on that stored
 * Application and then prepares the time cache.
 */
package app.session

import android.app.Application
import android.content.Context
import app.startup.ModuleInitializer2
import app.startup.StartupPriority
import app.utils.AppContextHolder
import ad.util.lazy.ActivityTracker
import app.config.store2.TimeCache2
import com.didi.drouter.annotation.Service

@Service(function = [ModuleInitializer2::class])
class SessionInitService : ModuleInitializer2 {
    override fun onInit(application: Application, base: Context, isMainProcess: Boolean) {
        if (!isMainProcess) return
        AppContextHolder.init(application)
    }

    override fun onCreate(application: Application, isMainProcess: Boolean) {
        if (!isMainProcess) return
        ActivityTracker.getInstance().register(AppContextHolder.getApplication())
        // ensureSecondary is called on the result of ensurePrimary, so the primary step runs
        // first.
        TimeCache2.ensurePrimary().ensureSecondary()
    }

    override fun getPriority(): Int = StartupPriority.DEFAULT.value
}
